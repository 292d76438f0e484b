/*
 * Points each xUtils HTTP request at the debug host by rewriting its finished query URL. This is
 * the same rewrite that DebugComponent's OkHttp interceptor applies.
 */
package com.galdefen.android.framework;

import org.xutils.http.RequestParams;
import org.xutils.http.request.HttpRequest;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;

/** xUtils' HTTP request sent to the debug host (path and query kept), as DebugComponent does for OkHttp. */
public class DebugHttpRequest extends HttpRequest {
    public DebugHttpRequest(RequestParams params, Type loadType) throws Throwable {
        super(params, loadType);
    }

    @Override
    protected String buildQueryUrl(RequestParams params) throws IOException {
        String url = super.buildQueryUrl(params);
        String debugHost = HostConfigManager.getDebugHost();
        if (debugHost == null || debugHost.isEmpty()) return url;
        HttpUrl target = HttpUrl.get(debugHost);
        // Only the scheme, host and port change. The built URL keeps its path and query, and any
        // path of the debug host is dropped. A malformed debug host makes HttpUrl.get throw.
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
