// Plain stand-in for the customer-service chat SDK (Sobot/Meiqia), which is not rebuilt here.
package com.jalranix.android.course

import android.app.Activity
import com.blankj.utilcode.util.ToastUtils
import timber.log.Timber

object SobotUtils {
    @JvmStatic
    fun startMeiqia(activity: Activity, title: String) {
        Timber.tag("SobotUtils").i("consult: $title")
        ToastUtils.showShort("在线客服暂不可用")
    }
}
