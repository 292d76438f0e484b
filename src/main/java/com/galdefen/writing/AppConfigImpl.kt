/*
 * Gives the framework a fixed app name and reports the same value as the app type.
 */
package com.galdefen.writing

import android.content.Context
import com.galdefen.android.framework.AppConfig

class AppConfigImpl : AppConfig {

    override fun init(context: Context) {

    }

    override fun getAppname(): String {
        return "galdefen_toefl"
    }

    override fun getAppType(): String {
        return getAppname()
    }
}
