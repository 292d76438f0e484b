/*
 * Sends HTTP requests through the xUtils task runner from a single lazily created instance, after
 * copying a shared set of headers onto each request. get, post, postWithExtraHeader and put first
 * pass the params through setCommonParams. setCommonParams lets HeaderInterceptor fill an OkHttp
 * request builder and then copies every resulting header onto the xUtils params. request then sets
 * the method and starts the task.
 */
package com.galdefen.ielts.business.words.vocabulary;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.galdefen.android.framework.user.UserManager;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.HttpTask;
import org.xutils.http.RequestParams;
import org.xutils.x;

import timber.log.Timber;

public class HttpUtil {
    private static HttpUtil instance;
    private static final Object lock = new Object();

    private HttpUtil() {
    }

    /**
     * Double-checked creation under the lock builds the instance at most once, even when first
     * calls run concurrently.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    public <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback) {
        RequestParams params = setCommonParams(entity);
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback) {
        RequestParams params = setCommonParams(entity);
        return request(HttpMethod.POST, params, callback);
    }

    public <T> Callback.Cancelable postWithExtraHeader(RequestParams entity, Callback.CommonCallback<T> callback) {
        RequestParams params = setCommonParams(entity);
        return request(HttpMethod.POST, params, callback);
    }


    public <T> Callback.Cancelable put(RequestParams entity, Callback.CommonCallback<T> callback) {
        RequestParams params = setCommonParams(entity);
        return request(HttpMethod.PUT, params, callback);
    }



    /**
     * If the callback also implements Cancelable it serves as the task's cancel handle, while the
     * returned Cancelable comes from the task runner. A null entity throws here, which is where
     * get or post end up when given null params.
     */
    public <T> Callback.Cancelable request(HttpMethod method, RequestParams entity, Callback.CommonCallback<T> callback) {
        entity.setMethod(method);
        Callback.Cancelable cancelable = null;
        if (callback instanceof Callback.Cancelable) {
            cancelable = (Callback.Cancelable) callback;
        }
        HttpTask task = new HttpTask<>(entity, cancelable, callback);
        Timber.d("request url: "+ entity.getUri());
        return x.task().start(task);
    }

    /**
     * Mutates and returns the same params object.
     */
    private RequestParams setCommonParams(RequestParams entity) {
        if (entity == null) {
            return null;
        }
        ///获取上下文对象
        Context ap = Utils.getApp();
        HeaderInterceptor headerInterceptor = new HeaderInterceptor(UserManager.Companion.getInstance(ap));
        // The builder is only built, never sent; it exists so the interceptor can add its headers,
        // which are then read back from the built request.
        Request.Builder request = new Request.Builder().url("http://www.baidu.com");
        headerInterceptor.addHeader(request);
        Request build = request.build();
        Headers headers = build.headers();
        Map<String, List<String>> stringListMap = headers.toMultimap();
        // Headers with several values are passed to addHeader once per value.
        for (Map.Entry<String, List<String>> entry : stringListMap.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            for (String s : value) {
                entity.addHeader(key, s);
            }
        }
        return entity;
    }


}
