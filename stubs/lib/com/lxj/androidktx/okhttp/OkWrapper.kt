// Stand-in for library AndroidKTX (com.lxj.androidktx): holds the OkHttpClient the request helpers use.
package com.lxj.androidktx.okhttp

import okhttp3.OkHttpClient

object OkWrapper {
    internal var client: OkHttpClient = OkHttpClient()
        private set

    fun setOkHttpClient(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }
}
