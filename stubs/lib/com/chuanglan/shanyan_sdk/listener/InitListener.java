// Plain stand-in for the ShanYan one-tap sign-in service (com.chuanglan.shanyan_sdk): result of the service set-up.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
