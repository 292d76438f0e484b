/*
 * Keeps the privacy agreement flag in the "galdefen-privacy" preferences, with both accessors
 * synchronized on the object.
 */
package com.galdefen.writing

import android.content.Context
import com.galdefen.android.framework.util.PreferenceFactory

object PrivacyManager {

    private fun getPreference(context: Context) = PreferenceFactory.with(context).get("galdefen-privacy")

    private const val AGREED = "agreed"

    @Synchronized
    fun agreed(context: Context): Boolean = getPreference(context).getBoolean(AGREED, false)

    @Synchronized
    fun markAsAgreed(context: Context) {
        // commit() writes synchronously, so the flag is on disk before the caller continues.
        getPreference(context).edit().putBoolean(AGREED, true).commit()
    }
}
