package com.galdefen.writing

import android.app.Application
import android.os.Looper
import com.edu.todo.ielts.business.user.login.LoginViewModel
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The seed user signed in and out through the app, and calls to the stand-in (AppTestRunner) over the app's own client. */
object TestSession {
    val url: String get() = HostConfigManager.getDebugHost()

    /** Signs the seed user in through the app's password login. */
    fun signIn(app: Application): User {
        val users = UserManager.getInstance(app)
        if (!users.isLogin) {
            LoginViewModel(app).loginWithPassword("13800000000", "123456", "86").observeForever {}
            idleUntil { users.isLogin }
        }
        return users.user
    }

    fun signOut(app: Application) {
        if (UserManager.getInstance(app).isLogin) UserManager.getInstance(app).loginOut(UserManager.LogOutReason.BY_USER)
    }

    fun get(app: Application, path: String): String = call(app, Request.Builder().url(url(path)).build())

    fun post(app: Application, path: String, json: String): String =
        call(app, Request.Builder().url(url(path)).post(json.toRequestBody("application/json".toMediaType())).build())

    private fun url(path: String) = if (path.startsWith("http")) path else url + path

    private fun call(app: Application, request: Request): String =
        OkHttpProvider.getInstance(app).provideOkHttpClient().newCall(request).execute().use { it.body!!.string() }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    fun toast(): String? {
        fun text(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { text(v.getChildAt(it)) }
            else -> null
        }
        return ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: text(ShadowToast.getLatestToast()?.view)
    }

    /** Runs the main looper until the condition holds (async work lands on it). */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
