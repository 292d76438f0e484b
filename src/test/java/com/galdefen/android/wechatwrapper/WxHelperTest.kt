/*
 * Checks the WeChat helpers against Robolectric's package manager. With no WeChat package, the
 * installed check and both launch calls return false and a toast is shown. Once the package and a
 * launcher activity are registered, the check and the helper's launch return true.
 */
package com.galdefen.android.wechatwrapper

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.galdefen.android.framework.util.startWeChat
import com.galdefen.writing.TestSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WxHelperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun weChatCallsAnswerAsWithoutTheAppAndOpenItOnceInstalled() {
        // Makes a startActivity with no matching activity throw, so a launch cannot count as a
        // success just because Robolectric recorded the intent.
        shadowOf(app).checkActivities(true)
        assertFalse(WxHelper.isWeChatAppInstalled())
        assertFalse(WxHelper.startWeChat(app))
        assertFalse(app.startWeChat())
        // The toast may be posted later, so the test idles until one exists before it compares the
        // text.
        TestSession.idleUntil { TestSession.toast() != null }
        assertEquals("您的设备未安装微信，请安装微信后重试", TestSession.toast())

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val launcher = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        // A package alone has no launcher entry, so the MAIN/LAUNCHER filter gives the launch
        // something to resolve to.
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(WxHelper.isWeChatAppInstalled())
        assertTrue(WxHelper.startWeChat(app))
    }
}
