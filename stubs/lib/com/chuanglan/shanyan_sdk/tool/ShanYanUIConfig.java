// Plain stand-in for the ShanYan one-tap sign-in service (com.chuanglan.shanyan_sdk): the sign-in page theme, unused since the page never opens.
package com.chuanglan.shanyan_sdk.tool;

public final class ShanYanUIConfig {
    private ShanYanUIConfig() {
    }

    public static class Builder {
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
