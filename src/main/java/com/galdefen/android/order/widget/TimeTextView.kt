/*
 * Shows the time left as minutes:seconds, using a runnable that reposts itself every second until
 * it reaches zero. The end time is kept on the elapsed-realtime clock, so changes to the wall
 * clock do not shift it. The tick stops on detach and starts again on attach if time remains.
 */
package com.galdefen.android.order.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Counts down to the end of an unpaid order's pay time, once a second. */
class TimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var endAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            // E.g. 125,400 ms left gives 125 s, shown as 02:05.
            val left = (endAt - SystemClock.elapsedRealtime()).coerceAtLeast(0) / 1000
            text = String.format("剩余 %02d:%02d", left / 60, left % 60)
            if (left > 0) postDelayed(this, 1000)
        }
    }

    /** Milliseconds left to pay. */
    var times: Long = 0
        set(value) {
            field = value
            endAt = SystemClock.elapsedRealtime() + value
            removeCallbacks(tick)
            tick.run()
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (endAt > SystemClock.elapsedRealtime()) post(tick)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
