/*
 * A trend chart built on a FrameLayout. A horizontal RecyclerView of columns sits at the bottom,
 * and a line joining the records' word counts is drawn in the space above it. setTestRecorders
 * keeps the counts as floats for drawing, gives the records and the tap listener to ChartAdapter,
 * and then redraws. onDraw scales each count against the largest one and joins neighbouring column
 * centres with line segments.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Trend of the quick-test results: one column per record (word count and date, tappable) in a
 * horizontal list, with a line through the records' word counts drawn behind the columns.
 */
class ScoreTrendChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF4D9FBD.toInt()
        strokeWidth = 2f.dp2Px(context)
    }
    private var counts = emptyList<Float>()

    init {
        // FrameLayout skips onDraw by default; without this call the trend line would never be
        // drawn.
        setWillNotDraw(false)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
    }

    fun setTestRecorders(recorders: List<TestRecorder>, listener: OnLabelClickListener?) {
        // A null or non-numeric word count is plotted as 0.
        counts = recorders.map { it.wordCount?.toFloatOrNull() ?: 0f }
        list.adapter = ChartAdapter(recorders, listener)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With fewer than two points there is nothing to join.
        if (counts.size < 2) return
        // If every count is 0, max falls back to 1, which avoids dividing by zero and puts every
        // point on the bottom edge.
        val max = counts.maxOrNull()?.takeIf { it > 0 } ?: 1f
        val column = 56f.dp2Px(context)
        val top = 8f.dp2Px(context)
        // The line uses the height left above the list. The lower bound keeps bottom at least 1 px
        // below top, so the range stays positive.
        val bottom = (height - list.height).toFloat().coerceAtLeast(top + 1)
        // Maps a count linearly from bottom (0) to top (max). For counts [10, 20] with top 8 and
        // bottom 200: y(0) = 200 − 192 × 10/20 = 104, and y(1) = 8.
        fun y(i: Int) = bottom - (bottom - top) * counts[i] / max
        for (i in 1 until counts.size) {
            // Joins the centre of column i−1, at x = column × (i − 0.5), to the centre of column
            // i. This assumes every column is 56 dp wide.
            canvas.drawLine(column * (i - 0.5f), y(i - 1), column * (i + 0.5f), y(i), linePaint)
        }
    }
}
