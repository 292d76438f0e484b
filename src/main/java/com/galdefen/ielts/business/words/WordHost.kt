/*
 * Picks the base URL for the word service from the global host type.
 */
package com.galdefen.ielts.business.words

import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.HostType

fun getWordHost(): String {
    // Only `RELEASE` gets the production URL; every other host type falls back to the pre-release
    // one.
    return "https://toefl-word.service.example/".takeIf { HostConfigManager.getHostType() == HostType.RELEASE }
            ?: "https://pre-toefl-word.service.example/"
}
