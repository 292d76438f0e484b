package com.jalranix.android.course

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.galdefen.android.framework.AppComponent
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.wechatwrapper.WxHelper
import com.galdefen.writing.AppConfigImpl
import com.galdefen.writing.TestBackend
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import com.galdefen.writing.WritingApplication
import com.galdefen.writing.OkHttpProviderImpl

/** The app parts the course tests use, registered as the Application does, and the seeded user signed in. */
object CourseTestApp {
    val browserStarts = mutableListOf<String>()

    fun start(app: Application) {
        stop()
        TestBackend.start()
        Utils.init(app)
        WxHelper.init(app, "wx_test")
        ComponentLoader.getInstance().apply {
            register(AppConfig::class.java, AppConfigImpl())
            register(AppComponent::class.java, object : AppComponent {
                override fun init(context: Context) {}
                override fun getHomePageIntent(context: Context) = Intent()
                override fun startBrowser(context: Context, url: String) { browserStarts += url }
                override fun startHomePage(context: Context) {}
            })
            register(OkHttpProvider::class.java, OkHttpProviderImpl().apply { init(app) })
        }
        WritingApplication.initRouter(app)
        // ARouter is set up once per JVM and starts its routes from the Application it was given: this test's one
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        val json = call(app, Request.Builder().url(TestBackend.start() + "user/login/password")
            .post("""{"mobile":"13800000000","password":"123456"}""".toRequestBody("application/json".toMediaType())).build())
        val data = JsonParser.parseString(json).asJsonObject["data"].asJsonObject.apply { remove("vip") }
        UserManager.getInstance(app).login(UserManager.LoginType.PASSWORD, Gson().fromJson(data, User::class.java))
    }

    /** Leaves no session, cached services or registered parts but the app's AppConfig behind for the next test. */
    fun stop() {
        (ComponentLoader::class.java.getDeclaredField("components").apply { isAccessible = true }
            .get(ComponentLoader.getInstance()) as MutableMap<*, *>).clear()
        ComponentLoader.getInstance().register(AppConfig::class.java, AppConfigImpl())
        UserManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        RetrofitProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun get(app: Application, path: String) = call(app, Request.Builder().url(TestBackend.start() + path).build())

    private fun call(app: Application, request: Request): String =
        OkHttpProvider.getInstance(app).provideOkHttpClient().newCall(request).execute().use { it.body!!.string() }

    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
