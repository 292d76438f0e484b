package com.galdefen.android.framework.link

import android.app.Activity
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.galdefen.android.framework.AppComponent
import com.galdefen.android.framework.ComponentLoader
import timber.log.Timber

/**
 * Opens an in-app action: an http(s) link in the app's browser; any other link (a `todo…` link or a
 * plain route path, query included) through ARouter, whose path replacer maps old paths to current ones.
 */
object AppActionHandler {
    @JvmStatic
    fun handleInnerAction(activity: Activity, uri: Uri) {
        when {
            uri.scheme == "http" || uri.scheme == "https" ->
                ComponentLoader.getInstance().get(AppComponent::class.java).startBrowser(activity, uri.toString())
            uri.path.isNullOrEmpty() -> Timber.tag("AppActionHandler").w("no route in $uri")
            else -> ARouter.getInstance().build(uri).navigation(activity)
        }
    }
}
