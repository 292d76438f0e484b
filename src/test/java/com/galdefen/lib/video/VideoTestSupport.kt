package com.galdefen.lib.video

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.galdefen.lib.video.vodcourse.VodCourseActivity
import com.galdefen.writing.TestSession
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

/** The seed user (enrolled in 1001 and 1007) signed in, and a 6 s lesson video for the host's media player. */
object VideoTestSupport {
    const val VIDEO_MS = 6000

    fun setUp(app: Application) {
        TestSession.signIn(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0) }
        LiveConfig.markHadShowVideoPointGuide(app)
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
