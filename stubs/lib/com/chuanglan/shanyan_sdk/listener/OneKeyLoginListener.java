// Plain stand-in for the ShanYan one-tap sign-in service (com.chuanglan.shanyan_sdk): result of the one-tap sign-in (1000 = signed in).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
