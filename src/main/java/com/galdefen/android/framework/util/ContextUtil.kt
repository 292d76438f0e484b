/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers; an application or
 * service context yields null.
 */
package com.galdefen.android.framework.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtil {
    @JvmStatic
    fun toActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
