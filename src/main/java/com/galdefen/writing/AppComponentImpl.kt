/*
 * Supplies the framework's AppComponent hooks by forwarding home-page and browser requests to
 * HomeActivity and BrowserActivity; init needs no setup and does nothing.
 */
package com.galdefen.writing

import android.content.Context
import android.content.Intent
import com.galdefen.android.browser.BrowserActivity
import com.galdefen.android.framework.AppComponent
import com.galdefen.writing.home.HomeActivity

class AppComponentImpl : AppComponent {
    override fun init(context: Context) {

    }

    /**
     * Only builds the Intent; the caller starts it.
     */
    override fun getHomePageIntent(context: Context): Intent {
        return HomeActivity.getIntent(context)
    }

    override fun startBrowser(context: Context, url: String) {
        BrowserActivity.start(context, url)
    }

    override fun startHomePage(context: Context) {
        HomeActivity.start(context)
    }
}
