package com.galdefen.ielts.business.words.vocabulary

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.ielts.business.words.WordComponent
import com.galdefen.writing.AppConfigImpl
import com.galdefen.writing.OkHttpProviderImpl
import com.galdefen.writing.TestBackend
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** The word module as the Application starts it, over the stand-in backend; the seed user signed in. */
object WordTestEnv {
    lateinit var url: String

    fun start(login: Boolean = true): Application {
        url = TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        ComponentLoader.getInstance().register(AppConfig::class.java, AppConfigImpl())
        ComponentLoader.getInstance().register(OkHttpProvider::class.java, OkHttpProviderImpl().apply { init(app) })
        WordComponent.init(app)
        val users = UserManager.getInstance(app)
        if (login && !users.isLogin) {
            val body = """{"mobile":"13800000000","password":"123456"}""".toRequestBody("application/json".toMediaType())
            val reply = OkHttpClient().newCall(Request.Builder().url(url + "user/login/password").post(body).build()).execute()
            val u = JsonParser.parseString(reply.body!!.string()).asJsonObject["data"].asJsonObject
            users.login(UserManager.LoginType.PASSWORD, User(u["id"].asInt, u["username"].asString, u["phone"].asString, "", "", "", "", "", "", "", u["sign"].asString))
        } else if (!login && users.isLogin) {
            users.loginOut(UserManager.LogOutReason.BY_USER)
        }
        return app
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
