package com.galdefen.writing.home

import com.blankj.utilcode.util.Utils
import com.galdefen.android.wechatwrapper.WxHelper
import com.edu.todo.ielts.business.user.login.LoginViewModel
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.AppConfigImpl
import com.galdefen.writing.OkHttpProviderImpl
import com.galdefen.writing.TestBackend
import com.galdefen.writing.TestSession
import org.robolectric.RuntimeEnvironment

/** The stand-in backend and the components the home page needs, as the Application registers them. */
object HomeTestEnv {
    val app get() = RuntimeEnvironment.getApplication()

    fun start() {
        TestBackend.start()
        Utils.init(app)
        WxHelper.init(app, "wx_test")
        ComponentLoader.getInstance().apply {
            register(AppConfig::class.java, AppConfigImpl())
            register(OkHttpProvider::class.java, OkHttpProviderImpl())
            init(app)
        }
        if (UserManager.getInstance(app).isLogin) UserManager.getInstance(app).loginOut(UserManager.LogOutReason.BY_USER)
    }

    /** Logs the seed user in through the app's own password login. */
    fun login() {
        LoginViewModel(app).loginWithPassword("13800000000", "123456", "86").observeForever {}
        idleUntil { UserManager.getInstance(app).isLogin }
    }

    fun idleUntil(condition: () -> Boolean) = TestSession.idleUntil(condition = condition)
}
