// Plain stand-in for the iFlytek speech evaluation service (com.iflytek.cloud): told when an evaluator is set up (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
