/*
 * Drives one scripted launch of the app under Robolectric and records what each screen shows.
 * start builds LauncherActivity and captures the privacy dialog. It then either clicks cancel
 * twice and reports whether the launcher is finishing, or confirms, follows the activity the
 * launcher started, and launches once more to show the second start. Each step pumps the main
 * looper through idle before reading the screen, and show prints the visible texts and writes a
 * PNG for each stage.
 */
package com.galdefen.writing

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start (README): the stand-in backend, then the Application from the manifest, then the
 * launcher. Prints the texts on screen and writes PNG screenshots to target/screenshots. Run with -Dstart.refuse=true
 * to refuse the privacy terms instead of agreeing.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        println("backend: " + TestSession.url)
        val launcher = launch()
        show("1-privacy", launcher, ShadowDialog.getLatestDialog())
        // Only the exact string true takes the refusing path; a missing property or any other
        // value takes the agreeing path.
        if (System.getProperty("start.refuse") == "true") {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
            idle()
            show("2-privacy-refused", launcher, ShadowDialog.getLatestDialog())
            // Cancel is clicked again on whatever dialog is now the latest one, and only after
            // this second click is the launcher's finishing state printed.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
            idle()
            println("app closed: " + launcher.isFinishing)
            return
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button)!!.performClick()
        openNext(launcher, "2-home")
        println("== second start: consent is remembered ==")
        // A fresh launcher is built in the same sandbox, so the consent stored by the confirm
        // click carries over and no dialog is captured for this stage.
        openNext(launch(), "3-home-again")
    }

    /**
     * setup drives the activity through create, start and resume, and idle then lets its posted
     * work run before the activity is returned.
     */
    private fun launch(): Activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get().also { idle() }

    private fun openNext(from: Activity, name: String) {
        idle()
        // nextStartedActivity consumes the recorded intent, so calling openNext when nothing new
        // was started leaves it null and the !! below throws.
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()
        idle()
        show(name, activity, null)
    }

    private fun idle() {
        // Twenty rounds of idle with a 50 ms sleep give about one second for work that posts back
        // to the main looper from other threads; a single idle only runs what is already queued.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun show(name: String, activity: Activity, dialog: Dialog?) {
        println("== ${activity.javaClass.simpleName}" + (dialog?.let { " + dialog" } ?: "") + " ==")
        val root = activity.window.decorView
        texts(root)
        dialog?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // both sizes are clamped to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.takeIf { it.isShowing }?.window?.decorView?.let {
            // Alpha 120 of 255 dims the activity behind the dialog, and the translate centers the
            // dialog: a root 720 px wide and a dialog 600 px wide give an x offset of 60.
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
        }
        // The path is relative to the working directory, and mkdirs creates the folder on the
        // first run.
        val file = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun texts(view: View) {
        // Invisible and gone views are skipped together with all their children, so hidden text
        // never prints; blank TextViews print nothing either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
