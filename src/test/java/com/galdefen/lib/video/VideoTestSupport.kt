package com.galdefen.lib.video

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.galdefen.android.framework.AppConfig
import com.galdefen.android.framework.ComponentLoader
import com.galdefen.android.framework.net.OkHttpProvider
import com.galdefen.android.framework.user.User
import com.galdefen.android.framework.user.UserManager
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.galdefen.writing.AppConfigImpl
import com.galdefen.writing.OkHttpProviderImpl
import com.galdefen.writing.TestBackend
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/** Backend, app parts and a logged-in seed user (enrolled in 1001 and 1007) for the video tests. */
object VideoTestSupport {
    const val VIDEO_MS = 6000

    fun setUp(app: Application) {
        val url = TestBackend.start()
        ComponentLoader.getInstance().apply {
            register(AppConfig::class.java, AppConfigImpl())
            register(OkHttpProvider::class.java, OkHttpProviderImpl())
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

    /** Opens the lesson the way the course page does, through VodCourseActivity.start. */
    fun open(app: Application, courseId: String, lessonId: String, position: Int): ActivityController<VodCourseActivity> {
        VodCourseActivity.start(app, courseId, lessonId, position)
        val intent: Intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(VodCourseActivity::class.java, intent).setup()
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
