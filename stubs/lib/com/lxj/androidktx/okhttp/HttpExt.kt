// Stand-in for library AndroidKTX (com.lxj.androidktx): request helpers, each answering a Deferred of the parsed body (null on failure).
package com.lxj.androidktx.okhttp

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

fun String.http(tag: Any? = null) = RequestWrapper(this, tag)

inline fun <reified T> RequestWrapper.get(): Deferred<T?> = call("GET", null, object : TypeToken<T>() {}.type)

inline fun <reified T> RequestWrapper.post(): Deferred<T?> = call("POST", FormBody.Builder().build(), object : TypeToken<T>() {}.type)

inline fun <reified T> RequestWrapper.delete(): Deferred<T?> = call("DELETE", null, object : TypeToken<T>() {}.type)

inline fun <reified T> RequestWrapper.postJson(json: String): Deferred<T?> =
    call("POST", json.toRequestBody("application/json; charset=utf-8".toMediaType()), object : TypeToken<T>() {}.type)
