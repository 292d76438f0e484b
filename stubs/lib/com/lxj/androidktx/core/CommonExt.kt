// Stand-in for library AndroidKTX (com.lxj.androidktx): toast, log, JSON and SharedPreferences helpers.
package com.lxj.androidktx.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.lxj.androidktx.AndroidKtxConfig

fun Any.toast(msg: CharSequence) = Toast.makeText(AndroidKtxConfig.context, msg, Toast.LENGTH_SHORT).show()

fun Any.loge(msg: Any?) {
    if (AndroidKtxConfig.isDebug) Log.e(AndroidKtxConfig.defaultLogTag, msg.toString())
}

fun Any.toJson(): String = Gson().toJson(this)

fun Context.sp(name: String = AndroidKtxConfig.sharedPrefName): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)

fun SharedPreferences.putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
