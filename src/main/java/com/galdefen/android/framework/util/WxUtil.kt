/*
 * Launches WeChat's launcher activity by explicit component in a new task. It returns false, logs
 * the error and shows a short toast when startActivity throws, for example when the app is not
 * installed.
 */
package com.galdefen.android.framework.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils

import timber.log.Timber

/**
 * 跳转到微信
 */
fun startWeChat(context: Context): Boolean {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an Application.
    val intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
    var hasStartWeChat = true
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        hasStartWeChat = false
        Timber.e(e, "打开微信失败")
        ToastUtils.showShort("您的设备未安装微信，请安装微信后重试")
    }
    return hasStartWeChat
}
