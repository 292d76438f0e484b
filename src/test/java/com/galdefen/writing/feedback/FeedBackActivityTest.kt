/*
 * Drives the feedback screen: photos are picked, uploaded, and their URLs gathered in evaluatePic
 * as a comma-separated list before the feedback is sent. MediaImages is registered under the media
 * store authority so the picker lists only files the test writes. The first test goes through
 * PhotoPickerActivity and then checks the empty-text refusal and a successful send. The
 * helper-based tests skip the picker, remove one of two photos in the preview, once after the
 * uploads finished and once before, and count the URLs that remain.
 */
package com.galdefen.writing.feedback

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.GridView
import com.galdefen.writing.TestSession
import com.galdefen.writing.feedback.photo.PhotoPickerActivity
import fj.edittextcount.lib.FJEditTextCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(AppTestRunner::class)
class FeedBackActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun feedbackWithTwoPickedPhotosReachesTheServerAndEmptyTextIsRefused() {
        TestSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Three JPEGs are written and their paths added to MediaImages.paths; the picker grid
        // below counts four items, one more than the images.
        for (i in 1..3) MediaImages.paths += File(app.getExternalFilesDir("DCIM"), "p$i.jpg")
            .also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", it) }.path
        Robolectric.setupContentProvider(MediaImages::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnMuilt)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<GridView>(R.id.photo_grid)!!
        assertEquals(4, grid.adapter.count)
        // Grid positions 1 and 3 are clicked to select two items, which the later wait expects to
        // become two uploaded URLs.
        grid.performItemClick(null, 1, 1)
        grid.performItemClick(null, 3, 3)
        picker.findViewById<View>(R.id.photo_done)!!.performClick()
        // The picker's result intent is passed back by hand through the shadow, as the two
        // activities are built separately here.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Only non-empty pieces are counted, so an empty evaluatePic or a stray comma never counts
        // as a photo.
        TestSession.idleUntil { activity.evaluatePic.split(",").count { it.isNotEmpty() } == 2 }

        // With no text entered, sending is refused with a toast and the activity stays open.
        activity.findViewById<View>(R.id.bianji)!!.performClick()
        TestSession.idleUntil { TestSession.toast() != null }
        assertEquals("反馈意见不能为空", TestSession.toast())
        assertFalse(activity.isFinishing)

        // A feedback type is chosen and text typed into the EditText that is the first child of
        // FJEditTextCount before sending again.
        activity.findViewById<View>(R.id.zhibo)!!.performClick()
        (activity.findViewById<FJEditTextCount>(R.id.fjEdit)!!.getChildAt(0) as EditText).setText("直播卡顿")
        activity.findViewById<View>(R.id.bianji)!!.performClick()
        TestSession.idleUntil { activity.isFinishing }
        // Each sent URL must start with the upload prefix and return a non-empty body when fetched
        // through the app's client.
        for (url in activity.evaluatePic.split(",").filter { it.isNotEmpty() })
            assertTrue(url, url.startsWith("https://cdn.service.example/ufile/") && TestSession.get(app, url).isNotEmpty())
    }

    /** Picks two photos, then removes the first in the preview: once both are uploaded, or at once. */
    private fun removeFirstOfTwoPhotos(name: String, afterUploads: Boolean): FeedBackActivity {
        TestSession.signIn(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Files are named after the name argument, so the two callers write separate files.
        val photos = (1..2).map { File(app.getExternalFilesDir("DCIM"), "$name$it.jpg")
            .also { f -> ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f) }.path }
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnMuilt)!!.performClick()
        // Rather than running the picker, a result carrying the two paths under select_result is
        // delivered directly.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", ArrayList(photos)))
        // With afterUploads the removal waits until both URLs are in evaluatePic; without it the
        // removal happens while the uploads may still be running.
        if (afterUploads) TestSession.idleUntil { sent(activity) == 2 }
        // Clicking the first grid item starts the preview, and its result keeps only the second
        // photo under preview_result.
        activity.findViewById<GridView>(R.id.gridView)!!.performItemClick(null, 0, 0)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("preview_result", arrayListOf(photos[1])))
        return activity
    }

    private fun sent(activity: FeedBackActivity) = activity.evaluatePic.split(",").count { it.isNotEmpty() }

    @Test
    fun photoRemovedInThePreviewIsNotSent() {
        val activity = removeFirstOfTwoPhotos("q", afterUploads = true)
        TestSession.idleUntil { sent(activity) == 1 }
    }

    @Test
    fun uploadOfAPhotoRemovedBeforeItFinishedIsNotSent() {
        val activity = removeFirstOfTwoPhotos("r", afterUploads = false)
        // No condition can prove that a late upload stayed out, so the looper is pumped for three
        // seconds before counting.
        val settled = System.currentTimeMillis() + 3000
        TestSession.idleUntil { System.currentTimeMillis() > settled }
        assertEquals(1, sent(activity))
    }
}

/** The host's media store, holding the pictures of the test. */
class MediaImages : ContentProvider() {
    /**
     * paths is read by every query, whatever the uri, projection or selection.
     */
    companion object {
        val paths = ArrayList<String>()
    }

    /**
     * Returns a single DATA column with one row per path, in the order the paths were added.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }

    /**
     * Only query returns data; the write methods change nothing and return null or 0.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
