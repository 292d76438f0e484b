package com.galdefen.writing

import android.app.Application
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app parts a test needs (as the Application registers them) and the seeded user signed in through the stand-in. */
object TestSession {
    fun start(app: Application) {
        TestBackend.start()
        Utils.init(app)
        ComponentLoader.getInstance().apply {
            if (find(OkHttpProvider::class.java) != null) return
            register(AppConfig::class.java, AppConfigImpl())
            register(OkHttpProvider::class.java, OkHttpProviderImpl())
            init(app)
        }
    }

    fun signIn(app: Application): User {
        start(app)
        val json = post(app, "user/login/password", """{"mobile":"13800000000","password":"123456"}""")
        val data = JsonParser.parseString(json).asJsonObject["data"].asJsonObject.apply { remove("vip") }
        return Gson().fromJson(data, User::class.java).also {
            UserManager.getInstance(app).login(UserManager.LoginType.PASSWORD, it)
        }
    }

    fun get(app: Application, path: String): String = call(app, Request.Builder().url(url(path)).build())

    fun post(app: Application, path: String, json: String): String =
        call(app, Request.Builder().url(url(path)).post(json.toRequestBody("application/json".toMediaType())).build())

    private fun url(path: String) = if (path.startsWith("http")) path else TestBackend.start() + path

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
