/*
 * Opens private SharedPreferences files by name through the application context, so a held
 * Preferences does not keep an Activity alive.
 */
package com.galdefen.android.framework.util

import android.content.Context
import android.content.SharedPreferences

object PreferenceFactory {
    @JvmStatic
    fun with(context: Context): Preferences = Preferences(context.applicationContext)

    class Preferences(private val context: Context) {
        fun get(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
