package com.galdefen.lib.video

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.content.Context
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.DebugComponent
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.galdefen.writing.AppConfigImpl
import com.galdefen.writing.TestBackend
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import android.widget.TextView

/** Backend, app parts and a logged-in seed user (enrolled in 1001 and 1007) for the video tests. */
object VideoTestSupport {
    const val VIDEO_MS = 6000

    /** The app's client as its Application would build it: the user's token headers, then the debug host. */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val user = UserManager.getInstance(RuntimeEnvironment.getApplication()).user
            chain.proceed(chain.request().newBuilder().apply {
                if (user.id > 0) header("token", user.sign).header("tokenid", user.id.toString())
            }.build())
        }.also { DebugComponent.getInstance()?.configOkHttp(it) }.build()
    }

    fun setUp(app: Application) {
        val url = TestBackend.start()
        ComponentLoader.getInstance().apply {
            register(AppConfig::class.java, AppConfigImpl())
            register(OkHttpProvider::class.java, object : OkHttpProvider {
                override fun init(context: Context) {}
                override fun provideOkHttpClient() = client
            })
            init(app)
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0) }
        LiveConfig.markHadShowVideoPointGuide(app)
        val body = OkHttpClient().newCall(
            Request.Builder().url(url + "user/login/password")
                .post("""{"mobile":"13800000000","password":"123456"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().body!!.string()
        val data = JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
        val user = User(data.get("id").asInt, "", "13800000000", "", "", "", "", "", "", "", data.get("sign").asString)
        UserManager.getInstance(app).login(UserManager.LoginType.PASSWORD, user)
        idle()
    }

    /** The screen a lesson is opened from (the course page in the app). */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Opens the lesson the way the course page does, through VodCourseActivity.start. */
    fun open(courseId: String, lessonId: String, position: Int): ActivityController<VodCourseActivity> {
        val host = host()
        VodCourseActivity.start(host, courseId, lessonId, position)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(VodCourseActivity::class.java, intent).setup()
    }

    /** The latest toast's text, also for utilcodex's ToastUtils, which shows it in a view of its own. */
    fun latestToast(): String? {
        idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }
}
