// Stand-in for library AndroidKTX (com.lxj.androidktx): global settings read by the core helpers.
package com.lxj.androidktx

import android.content.Context

object AndroidKtxConfig {
    lateinit var context: Context
    var isDebug = true
    var defaultLogTag = "androidktx"
    var sharedPrefName = "androidktx"

    fun init(context: Context, isDebug: Boolean = true, defaultLogTag: String = "androidktx", sharedPrefName: String = "androidktx") {
        this.context = context.applicationContext
        this.isDebug = isDebug
        this.defaultLogTag = defaultLogTag
        this.sharedPrefName = sharedPrefName
    }
}
