package com.galdefen.android.framework;

import org.xutils.http.request.UriRequestFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Debug hooks on the shared HTTP client. Present only while the debug host setting is on: then every
 * request, fixed hosts included, goes to that host with its path and query kept (xUtils' too).
 */
public final class DebugComponent {
    private static final DebugComponent INSTANCE = new DebugComponent();

    public static DebugComponent getInstance() {
        return HostConfigManager.getDebugHost() == null ? null : INSTANCE;
    }

    public void configOkHttp(OkHttpClient.Builder builder) {
        UriRequestFactory.registerRequestClass("http", DebugHttpRequest.class);
        UriRequestFactory.registerRequestClass("https", DebugHttpRequest.class);
        builder.addInterceptor(chain -> {
            HttpUrl target = HttpUrl.get(HostConfigManager.getDebugHost());
            HttpUrl url = chain.request().url();
            HttpUrl.Builder redirected = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port());
            return chain.proceed(chain.request().newBuilder().url(redirected.build()).build());
        });
    }
}
