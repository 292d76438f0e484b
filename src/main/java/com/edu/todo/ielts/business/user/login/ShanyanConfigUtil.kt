/*
 * Starts the one-key login SDK and supplies its login screen configuration.
 */
package com.edu.todo.ielts.business.user.login

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import timber.log.Timber

object ShanyanConfigUtil {
    fun init(context: Context, appId: String, appKey: String) {
        // The application context keeps the SDK's long-lived manager from holding an activity. The
        // result code is only logged, so a failed init is not reported to the caller.
        OneKeyLoginManager.getInstance().init(context.applicationContext, appId, InitListener { code, result ->
            Timber.tag("闪验").i("初始化结果:code=$code,result=$result")
        })
    }

    fun getConfig(context: Context): ShanYanUIConfig = ShanYanUIConfig.Builder().build()
}
