// Stand-in for library JsBridge (com.github.lzyzsd.jsbridge): app-side handler of a call made by the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
