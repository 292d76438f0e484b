/*
 * Draws small white rounded marks on top of a seek bar's track at chosen progress positions.
 * Callers pass points carrying times, plus a total duration. setTicks scales each time into the
 * bar's progress range, stores the values and asks for a redraw. onMeasure records the track
 * geometry that onDraw needs: pixels per progress unit, left padding, top padding and view height.
 * Ticks therefore land correctly only after a measure pass. Tick width and height come from XML
 * attributes.
 */
package com.galdefen.lib.video.videoPoint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.galdefen.lib.video.R

/**
 * 扩展SeekBar，在上面突出几个tick
 * 使用时将修改ticks即可
 */
@SuppressLint("RestrictedApi")
class ManagementSeekBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : AppCompatSeekBar(context, attributeSet, def) {

    /**
     * Read from the tickSeekBar_auto_adjust_tick attribute, defaulting to true when an
     * AttributeSet is given; stays false when built without one.
     */
    private var isAutoJustTick: Boolean = false
    private val deviation: Int = 36

    /**
     * 总的进度
     */
    private var mMaxProgress: Int = 0

    /**
     * SeekBar高
     */
    private var mMeasureHeight: Int = 0

    /**
     * 每个进度的移动长度
     */
    private var mSeekBlockLength: Float = 0f

    /**
     * 左侧距离
     */
    private var mPaddingLeft: Int = 0

    /**
     * 高度
     */
    private var mTickHeight: Int = 0

    /**
     * 宽度
     */
    private var mTickWidth: Int = 0

    /**
     * Y轴
     */
    private var mTickY: Float = 0f

    /**
     * Left and right edges of the track in view pixels, refreshed on every measure.
     */
    private var mTickLeft: Float = 0f
    private var mTickRight: Float = 0f

    /**
     * Holds tick positions as progress values, not pixels; onDraw converts them.
     */
    private lateinit var tickList: ArrayList<Float>

    private lateinit var mStockPaint: Paint


    init {
        mStockPaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
        }
        tickList = arrayListOf()
        initAttrs(context, attributeSet)
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        // With no AttributeSet, tick width and height keep their initial 0, so every tick is drawn
        // with zero size.
        attributeSet ?: return
        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.ManagementSeekBar)
        // Both sizes are raw pixels as used in onDraw; the default of 2 applies when the attribute
        // is missing.
        mTickWidth =
            typedArray.getInt(R.styleable.ManagementSeekBar_tickSeekBarWidth, 2)
        mTickHeight =
            typedArray.getInt(R.styleable.ManagementSeekBar_tickSeekBarHeight, 2)
        isAutoJustTick =
            typedArray.getBoolean(R.styleable.ManagementSeekBar_tickSeekBar_auto_adjust_tick, true)
        typedArray.recycle()
    }

    private fun initSeekBarInfo() {
        mMaxProgress = max
        val measuredWidth = measuredWidth
        mMeasureHeight = measuredHeight
        mPaddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        // Example: width 1000, padding 20 on each side, max 100 gives 960 / 100 = 9.6 pixels per
        // progress unit.
        mSeekBlockLength =
            (measuredWidth - mPaddingLeft - paddingRight).toFloat() / mMaxProgress
        mTickY = paddingTop.toFloat()
        mTickLeft = paddingLeft.toFloat()
        mTickRight = measuredWidth - paddingRight.toFloat()
    }

    private fun initTickLocation(tickList: List<Float>) {
        this.tickList.clear()
        this.tickList.addAll(tickList)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Geometry is recomputed on every measure because width, padding and max can differ
        // between passes; a max change is seen only at the next measure.
        initSeekBarInfo()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        tickList.forEach {
            // Tick x is its progress value times pixels per unit, shifted by the left padding
            // where the track starts.
            val currentLeft = it * mSeekBlockLength + mPaddingLeft
            // Centers the tick vertically in the view's height, shifted down by the top padding;
            // height 40, tick height 2, paddingTop 0 gives top 19.
            val currentTickY = mTickY + mMeasureHeight / 2f - mTickHeight / 2f
            // The rectangle spans currentLeft minus to plus mTickWidth, so the drawn width is
            // twice the attribute value; corners use radius 5.
            canvas.drawRoundRect(
                currentLeft - mTickWidth,
                currentTickY,
                currentLeft + mTickWidth,
                currentTickY + mTickHeight,
                5f,
                5f,
                mStockPaint
            )
        }
    }

    fun setTicks(pointList: List<VideoPointList.Point>, duration: Long) {
        // A non-positive duration returns early and leaves the previous ticks in place.
        if (duration <= 0) return
        val ticks = mutableListOf<Float>()
        pointList.forEach {
            // Maps a time onto the bar's range; dotTime 30000 with max 1000 and duration 600000
            // gives 50.
            ticks.add(it.dotTime.toFloat() * max / duration)
        }
        setTicks(ticks)
    }

    /**
     * Replaces the whole tick list rather than appending, then redraws.
     */
    private fun setTicks(tickList: List<Float>) {
        initTickLocation(tickList)
        invalidate()
    }
}
