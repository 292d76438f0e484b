/*
 * Coach-mark overlays built on coroutines. show() waits for the anchor's layout, adds the guide's
 * root view over the activity content, and suspends until dismiss() removes it or the coroutine is
 * cancelled. HoleGuideView dims the window except for a hole sized to the anchor.
 * ScreenShotGuideView instead hands a bitmap of the anchor and its window position to the
 * subclass. Several guides shown one after another in one coroutine therefore appear in sequence.
 */
package com.galdefen.lib.video.videoPoint.guide

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.Shape
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Resumes once the view has been laid out. */
suspend fun View.awaitLayout() {
    // Already laid out with no pending layout request: returns at once without suspending.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) return
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                // One-shot: the listener is removed before resuming, so a later layout cannot
                // resume the continuation a second time.
                removeOnLayoutChangeListener(this)
                cont.resume(Unit)
            }
        }
        addOnLayoutChangeListener(listener)
        // Cancelling the waiting coroutine removes the listener, so it neither holds the view nor
        // resumes later.
        cont.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    }
}

/** A guide laid over the whole window; show() suspends until the guide is dismissed. */
abstract class GuideView(val rootView: View) {
    /**
     * Set while a guide is showing; dismiss resumes it and drops it.
     */
    private var continuation: CancellableContinuation<Unit>? = null

    /**
     * The root fills the content frame. onShow runs after the root is attached and before
     * suspending, so the subclass can place its children.
     */
    protected suspend fun attach(activity: Activity, onShow: () -> Unit) {
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onShow()
        suspendCancellableCoroutine<Unit> { cont ->
            continuation = cont
            // Cancellation also takes the guide off screen, so an abandoned show does not leave
            // the overlay up.
            cont.invokeOnCancellation { (rootView.parent as? ViewGroup)?.removeView(rootView) }
        }
    }

    fun dismiss() {
        (rootView.parent as? ViewGroup)?.removeView(rootView)
        // The isActive check stops a second dismiss, or a dismiss after cancellation, from
        // resuming twice.
        continuation?.takeIf { it.isActive }?.resume(Unit)
        continuation = null
    }
}

/** Dims the window except for a hole of the given shape at a window position. */
abstract class HoleGuideView(rootView: View) : GuideView(rootView) {

    /**
     * Sizes the hole to the anchor and uses the anchor's window coordinates; the default
     * background is black at alpha 0xB3 of 0xFF, about 70%.
     */
    open suspend fun show(activity: Activity, anchor: View, hole: Shape, bgColor: Int = 0xB3000000.toInt()) {
        anchor.awaitLayout()
        hole.resize(anchor.width.toFloat(), anchor.height.toFloat())
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        show(activity, location[0], location[1], hole, bgColor)
    }

    suspend fun show(activity: Activity, x: Int, y: Int, hole: Shape, bgColor: Int) {
        // The drawable paints in rootView's coordinates, which begin at the content frame, so the
        // frame's window offset is subtracted. For example, a hole at window y 300 with the
        // content starting at y 80 draws at y 220.
        val offset = IntArray(2).also { activity.findViewById<View>(android.R.id.content).getLocationInWindow(it) }
        rootView.background = HoleDrawable(bgColor, x - offset[0], y - offset[1], hole)
        attach(activity) { onShow(x, y, hole) }
    }

    abstract fun onShow(windowX: Int, windowY: Int, hole: Shape)

    private class HoleDrawable(private val color: Int, private val x: Int, private val y: Int, private val hole: Shape) : Drawable() {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        override fun draw(canvas: Canvas) {
            // Drawing into a separate layer makes CLEAR punch transparent pixels only into the
            // dim, not into the window behind it.
            val layer = canvas.saveLayer(null, null)
            canvas.drawColor(color)
            canvas.translate(x.toFloat(), y.toFloat())
            hole.draw(canvas, clear)
            canvas.restoreToCount(layer)
        }

        // Alpha and colour filters have no effect; the drawable reports itself as translucent
        // because of the dim and the hole.
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}

/** Shows a picture of the anchor at its window position over the dimmed window. */
abstract class ScreenShotGuideView(rootView: View) : GuideView(rootView) {

    suspend fun show(activity: Activity, anchor: View) {
        anchor.awaitLayout()
        // Each side is at least 1 pixel because createBitmap rejects a zero size.
        val shot = Bitmap.createBitmap(anchor.width.coerceAtLeast(1), anchor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // View.draw renders the anchor from its own origin, so the bitmap matches the anchor's
        // bounds.
        anchor.draw(Canvas(shot))
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        attach(activity) { onShow(location[0], location[1], shot) }
    }

    abstract fun onShow(windowX: Int, windowY: Int, shot: Bitmap)
}
