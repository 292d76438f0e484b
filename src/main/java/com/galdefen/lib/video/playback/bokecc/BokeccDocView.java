package com.galdefen.lib.video.playback.bokecc;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.bokecc.sdk.mobile.live.widget.DocView;

/** The replay's document, a web page drawn by the live service's document framework. */
public class BokeccDocView extends DocView {
    private final WebView webView;

    public BokeccDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadDpFramework(String url) {
        webView.loadUrl(url);
    }
}
