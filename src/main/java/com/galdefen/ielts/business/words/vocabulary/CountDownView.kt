/*
 * Draws a 3-2-1 countdown: a grey ring, the current number in the center, and a progress arc that
 * fills clockwise from the top. The first start() call creates a SoundPool, loops the countdown
 * sound once it loads, and calls start() again a second later. Each later call redraws, advances
 * progress by step, subtracts interval from duration, and schedules task. task keeps calling
 * start() until the ring reaches 360 degrees, then shows "start!" and, a second later, runs
 * coundDownEnd and stops the sound. duration is used up as the remaining time and is never reset.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioManager
import android.media.SoundPool
import android.util.AttributeSet
import android.view.View
import com.lxj.androidktx.core.dp2px
import com.galdefen.ielts.business.words.R
import kotlin.math.min

class CountDownView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    lateinit var soundPool:SoundPool

    var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var color = Color.parseColor("#E1E3E8")
    var progressColor = Color.parseColor("#00BFD2")
    var textColor = Color.parseColor("#122111")

    var cx = 0f
    var cy = 0f

    var progress = 0f

    var duration : Long = 3000
    var interval: Long = 60

    var isStart = false
    var step = 0f


    var radius = 0f

    private var showStart: Boolean = false

    lateinit var ovel: RectF

    var streamId:Int = 0

    var coundDownEnd:(()->Unit)? = null

    init {
        // The stroke width also sets the inset of the ring and arc in onSizeChanged.
        paint.strokeWidth = dp2px(4f).toFloat()
        // Converts 70 sp to pixels; the added 0.5 rounds the value.
        paint.textSize =
            70 * resources.displayMetrics.scaledDensity + 0.5f
        paint.textAlign = Paint.Align.CENTER
        streamId = -1
    }
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cx = measuredWidth * 1f / 2
        cy = measuredHeight * 1f / 2
        // Subtracts half the stroke width so the stroke stays inside the view.
        radius = min(cx - paint.strokeWidth / 2, cy - paint.strokeWidth / 2)
        // This is the number of degrees per tick, with a long division for the tick count; the
        // defaults give 360 / (3000 / 60) = 360 / 50 = 7.2. It uses the duration at layout time,
        // so duration should be set before layout.
        step = 360f / (duration / interval)
        ovel = RectF(
            paint.strokeWidth / 2,
            paint.strokeWidth / 2,
            measuredWidth * 1f - paint.strokeWidth / 2,
            measuredHeight * 1f - paint.strokeWidth / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The grey base ring is drawn only until "start!" is shown.
        if (!showStart) {
            paint.style = Paint.Style.STROKE
            paint.color = color
            canvas.drawCircle(cx, cy, radius, paint)
            canvas.save()
        }

        val text = if (showStart) {
            "start!"
        } else {
            getNumber()
        }
        // Adds half the text's bounding height to the baseline so the glyphs sit roughly centered
        // on cy.
        val y = cy + getTextHeight(text) / 2
        paint.color = textColor
        paint.style = Paint.Style.FILL
        canvas.drawText(
            text,
            cx, y, paint
        )
        if (!showStart) {
            // Before start() is called, only the ring and "3" are drawn.
            if (!isStart) return
            paint.style = Paint.Style.STROKE
            paint.color = progressColor
            // The sweep starts at -90 degrees (the top) and covers progress degrees clockwise.
            canvas.drawArc(
                ovel,
                -90f,
                progress,
                false,
                paint
            )
        }
    }

    // Seconds left, derived from the remaining duration in milliseconds
    private fun getNumber(): String {
        // Maps the remaining time to a number; for example, 2040 ms shows "3", 1980 ms shows "2",
        // and 1000 ms or less shows "1".
        return when {
            duration > 2000 -> {
                "3"
            }
            1001 <= duration && duration <= 2000 -> {
                "2"
            }
            else -> {
                "1"
            }
        }
    }

    private fun getTextHeight(text: String): Int {
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return rect.height()
    }

    fun start() {
        // The first call only sets up the sound and waits one second; the delayed runnable checks
        // isStart, so a detach during that second stops the countdown.
        if (!isStart) {
            isStart = true
            soundPool =  SoundPool(16, AudioManager.STREAM_MUSIC, 0)
            soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener{
                override fun onLoadComplete(
                    soundPool: SoundPool?,
                    sampleId: Int,
                    status: Int
                ) {
                    // A loop value of -1 repeats the sound until it is stopped; the stream id is
                    // kept so it can be stopped later.
                    streamId = soundPool!!.play(sampleId, 1f, 1f, 1, -1, 1f)
                }
            })
            soundPool.load(context, R.raw.countdown, 1);
            postDelayed(object : Runnable{
                override fun run() {
                    if (isStart) start()
                }
            }, 1000)
            return
        }
        // The redraw is only queued here, so it reflects the progress and duration updated just
        // below.
        invalidate()
        progress += step
        duration -= interval
        postDelayed(task, interval)
    }

    // Advances the ring until it is full, then shows "start!" and ends the countdown a second later
    val task = object : Runnable {
        override fun run() {
            if (progress < 360) {
                start()
            } else {
                showStart = true
                invalidate()
                postDelayed(object : Runnable{
                    override fun run() {
                        coundDownEnd?.invoke()
                        soundPool.stop(streamId)
                    }
                }, 1000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing isStart and removing task stops further ticks after the view leaves the window.
        isStart = false
        removeCallbacks(task)
        // streamId stays -1 until the sound has loaded and started playing.
        if(streamId != -1){
            soundPool.stop(streamId)
        }
        if (::soundPool.isInitialized) {
            soundPool.release()
        }
    }
}
