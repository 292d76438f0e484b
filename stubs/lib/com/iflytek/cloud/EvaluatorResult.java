// Plain stand-in for the iFlytek speech evaluation service (com.iflytek.cloud): one result document of a session.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
