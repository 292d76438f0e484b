/*
 * Turns the JSON string that an xUtils request returns into the subclass's type argument T, then
 * hands it to onSucceed or hands a message to onFailed. onSuccess reads the reply's succeed, code,
 * msg and data fields. onError also ends in onFailed, so subclasses handle every failure in one
 * place. The target type comes from getClass().getGenericSuperclass(), so the instance's class
 * must directly extend NetCallback with its type argument written out, for example new
 * NetCallback<Word>(){}.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.util.Log;

import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public abstract class NetCallback<T> implements Callback.CommonCallback<String> {

    private String result = "";

    /**
     * Server code meaning authentication failed; onSuccess treats it as a failure even when
     * succeed is true.
     */
    public static final int AUTHENTICATION_FAILED = 10401;
    private RequestParams requestParams;

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }


    public NetCallback()  {


    }

    @Override
    public void onSuccess(String result) {
        Log.d("TAG","NetCallback onSuccess:\n  "+ JsonUtils.formatJson(result));

        try {
            JSONObject object = new JSONObject(result);
            // A reply with no succeed field counts as failed, because the default is false.
            boolean succeed = object.optBoolean("succeed",false);
            // A missing code reads as 0, which does not match AUTHENTICATION_FAILED.
            int code = object.optInt("code");
            // A reply not marked succeed, or the authentication-failed code, is a failure with the server's message.
            if (!succeed || code == AUTHENTICATION_FAILED) {
                onFailed(object.optString("msg"));
                return;
            }

            // Takes T from the direct superclass declaration, which is the class Gson decodes into
            // below.
            Type[] actualTypeArguments = ((ParameterizedType)(getClass().getGenericSuperclass())).getActualTypeArguments();
            Object data = object.opt("data");
            // A JSON array is unwrapped to its first element unless the target type is a List
            String dataStr;
            // Example: data [{"a":1},{"a":2}] with T = Word decodes only {"a":1}, while T =
            // List<Word> decodes the whole array.
            if(data instanceof JSONArray&&!(actualTypeArguments[0] instanceof ParameterizedType &&((ParameterizedType) actualTypeArguments[0]).getRawType()== List.class)){
                // An empty array throws JSONException here, which is reported through onFailed.
                dataStr = ((JSONArray) data).get(0).toString();
            }else {
                dataStr = data.toString();
            }
            onSucceed(new Gson().fromJson(dataStr,actualTypeArguments[0]));
        } catch (JSONException e) {
            e.printStackTrace();
            onFailed(e.getMessage());
        }

    }


    /**
     * Does nothing by default, so a subclass overrides it only if it needs the decoded value.
     */
    public void onSucceed(T result){

    }

    /**网络请求失败时调用*/
    public abstract void onFailed(String errMessage);

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("TAG","NetCallback 失败信息:  "+ ex.getMessage());
        // Passes on the throwable's message, which can be null.
        onFailed(ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
