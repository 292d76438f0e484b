// Stand-in for library AndroidKTX (com.lxj.androidktx): one request to a url, run on OkWrapper's client, its JSON answer read by Gson.
package com.lxj.androidktx.okhttp

import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.Request
import okhttp3.RequestBody

class RequestWrapper(val url: String, val tag: Any? = null) {
    fun <T> call(method: String, body: RequestBody?, type: Type): Deferred<T?> = GlobalScope.async(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).tag(tag).method(method, body).build()
            OkWrapper.client.newCall(request).execute().use {
                if (it.isSuccessful) Gson().fromJson<T>(it.body!!.string(), type) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
