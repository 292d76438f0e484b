package com.galdefen.android.framework.net

/** The server's envelope: code "A000000" is success. */
class HttpResult<T>(val code: String, val msg: String, val data: T?) {
    val isSuccess: Boolean
        get() = code == SUCCESS

    companion object {
        const val SUCCESS = "A000000"
    }
}
