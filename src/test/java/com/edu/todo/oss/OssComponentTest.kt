/*
 * Checks uploads for a signed-in session and for a guest. The coroutine upload must return a URL
 * whose served content matches the file. The callback-style upload must do the same through its
 * result string. A guest's upload must fail with an UploadException whose cause asks for sign-in.
 */
package com.edu.todo.oss

import android.app.Application
import com.galdefen.android.framework.user.UserManager
import com.galdefen.writing.TestSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(AppTestRunner::class)
class OssComponentTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Every call rewrites the same cache file, so each upload must finish before the next call.
     * runBlocking and idleUntil make sure of that.
     */
    private fun file(text: String) = File(app.cacheDir, "shot.txt").apply { writeText(text) }

    @Test
    fun uploadedFileIsServedAtTheUrlReturned() {
        TestSession.signIn(app)
        val url = runBlocking { OssComponent.uploadFile(app, file("screenshot bytes")) }
        // The expected name is 32 lowercase hex characters, an underscore, then the local file
        // name.
        assertTrue(url, url.matches(Regex("https://cdn\\.service\\.example/upload/[0-9a-f]{32}_shot\\.txt")))
        assertEquals("screenshot bytes", TestSession.get(app, url))

        var legacy: Pair<Boolean, String>? = null
        OssService().uploadFie(app, "old.txt", file("legacy").absolutePath, { ok, result -> legacy = ok to result })
        TestSession.idleUntil { legacy != null }
        assertTrue(legacy.toString(), legacy!!.first)
        assertEquals("legacy", TestSession.get(app, legacy!!.second))
    }

    @Test
    fun uploadWithoutSignInFails() {
        TestSession.signOut(app)
        try {
            runBlocking { OssComponent.uploadFile(app, file("x")) }
            fail("a guest has no upload settings")
        } catch (e: UploadException) {
            assertEquals("上传失败", e.message)
            assertTrue(e.cause!!.message!!, e.cause!!.message!!.contains("请先登录"))
        }
    }
}
