// Stand-in for library JsBridge (com.github.lzyzsd.jsbridge): a WebView passing JSON messages between page handlers (window.WebViewJavascriptBridge.callHandler / registerHandler, ready event 'WebViewJavascriptBridgeReady') and app handlers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends WebView {
    /**
     * The page object offers only registerHandler and callHandler. Unlike the library's script it
     * has no init or send, so a page that calls WebViewJavascriptBridge.init or send hits a script
     * error.
     */
    private static final String PAGE_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},u=0;"
            + "function send(m){AndroidJsBridge.onMessageFromPage(JSON.stringify(m))}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,f){h[n]=f},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};if(cb){m.callbackId='cb_'+(++u)+'_'+Date.now();c[m.callbackId]=cb}send(m)},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return}"
            + "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d})}:function(){};if(h[m.handlerName])h[m.handlerName](m.data,r)}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e)})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private List<String> pendingMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidJsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Calls the page's handler handlerName with data; its answer comes back through callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        dispatch(message.toString());
    }

    void onPageLoaded() {
        evaluateJavascript(PAGE_BRIDGE, null);
        List<String> queued = pendingMessages;
        pendingMessages = null;
        if (queued != null) for (String m : queued) dispatch(m);
    }

    private void dispatch(String message) {
        if (pendingMessages != null) pendingMessages.add(message);
        else evaluateJavascript("window.WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");", null);
    }

    /** Entry point of the page: a call of an app handler, or the answer to an earlier callHandler. */
    @JavascriptInterface
    public void onMessageFromPage(String json) {
        new Handler(Looper.getMainLooper()).post(() -> handleMessage(json));
    }

    private void handleMessage(String json) {
        try {
            JSONObject m = new JSONObject(json);
            if (m.has("responseId")) {
                CallBackFunction callBack = callbacks.remove(m.getString("responseId"));
                if (callBack != null) callBack.onCallBack(valueOf(m, "responseData"));
                return;
            }
            // A message with no handlerName looks up the empty name and is dropped, while the
            // library passes such messages to its default handler.
            BridgeHandler handler = handlers.get(m.optString("handlerName"));
            if (handler == null) return;
            String callbackId = m.has("callbackId") ? m.getString("callbackId") : null;
            handler.handler(valueOf(m, "data"), answer -> {
                if (callbackId == null) return;
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", answer);
                } catch (JSONException ignored) {
                }
                dispatch(response.toString());
            });
        } catch (JSONException ignored) {
        }
    }

    private static String valueOf(JSONObject m, String key) {
        Object v = m.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }
}
