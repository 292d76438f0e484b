/*
 * Checks log upload for a signed-in session, both on the server's request and from the upload
 * dialog. It empties the log directory, writes one Timber line through TimberFileTree and runs
 * LoggerComponent.init. It then waits until the server no longer lists the user before using the
 * dialog a second time.
 */
package com.galdefen.android.logger

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.galdefen.writing.TestSession
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(AppTestRunner::class)
class LoggerComponentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * True while the server's list names user 1, either as a quoted "1" anywhere in the answer or
     * as one entry of the comma-separated userIds value.
     */
    private fun asked() = TestSession.get(app, "report/log/user/list?appName=galdefen_toefl").contains("\"1\"") ||
        Regex("\"userIds\":\"([^\"]*)\"").find(TestSession.get(app, "report/log/user/list?appName=galdefen_toefl"))
            ?.groupValues?.get(1)?.split(",")?.contains("1") == true

    @Test
    fun logFilesAreUploadedWhenTheServerAsksAndFromTheDialog() {
        TestSession.signIn(app)
        LoggerComponent.getLogDir(app).deleteRecursively()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoggerComponent.showUploadLogDialog(activity)
        TestSession.idleUntil { TestSession.toast() != null }
        // With an empty log directory, the dialog must end in the missing-file toast.
        assertTrue(TestSession.toast(), TestSession.toast() == "日志文件不存在")

        val tree = TimberFileTree(app)
        Timber.plant(tree)
        Timber.tag("test").e("upload me")
        Timber.uproot(tree)
        // Log lines take the form of a priority letter, a slash, the tag, a colon and the message:
        // here E/test: upload me.
        TestSession.idleUntil { LoggerComponent.getLogDir(app).listFiles()?.any { it.readText().contains("E/test: upload me") } == true }
        LoggerComponent.init(app, 0)
        TestSession.idleUntil { !asked() }
        assertFalse(asked())

        LoggerComponent.showUploadLogDialog(activity)
        // Once the requested upload is done, the dialog must upload the same files and toast
        // success.
        TestSession.idleUntil { TestSession.toast()!!.startsWith("上传日志成功") }
    }
}
