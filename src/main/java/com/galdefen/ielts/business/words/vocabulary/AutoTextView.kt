/*
 * Single-line text view that shrinks its font to fit the width and paints status bitmaps behind
 * the text. The height is fixed at two bitmap rows plus a gap. The right and wrong backgrounds
 * share the top row, and the star sits in the bottom row. Width changes and text changes both run
 * `refitText`, which starts again from the text size set at construction each time.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.androidktx.core.dp2px
import com.galdefen.ielts.business.words.R

class AutoTextView : AppCompatTextView {
    private var mTextPaint: Paint? = null
    /**
     * Starting size in pixels, taken from the size the view had when it was constructed.
     */
    private var mMaxTextSize = 0f
    /**
     * Lowest size in pixels that `refitText` will go down to.
     */
    private val mMinTextSize = 4f
    var isStar = false
    var isRight = false
    var isWrong = false
    val yellow: Bitmap
    val blue: Bitmap
    val pink: Bitmap
    /**
     * Gap in pixels between the two bitmap rows; the constructor converts it to 2dp.
     */
    var space = 2
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        yellow = BitmapFactory.decodeResource(resources, R.drawable.bg_yellow)
        blue = BitmapFactory.decodeResource(resources, R.drawable.bg_blue)
        pink = BitmapFactory.decodeResource(resources, R.drawable.bg_pink)
        gravity = gravity or Gravity.CENTER_VERTICAL
        setLines(1)
        initialise()
        space = dp2px(2f)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Fitting runs before `super`, using the current width; while the width is still 0 nothing
        // is changed.
        refitText(text.toString(), this.width)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    private fun initialise() {
        mTextPaint = TextPaint()
        // A separate paint is used for measuring, so trial sizes never touch the view's own paint.
        mTextPaint?.set(this.paint)
        mMaxTextSize = this.textSize
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w != oldw) {
            refitText(this.text.toString(), w)
        }
    }

    /**
     * Lowers the size 1px at a time until the text fits. For example, with a 40px start and 30px
     * usable width, it tries 39, 38 and so on until it fits. If it reaches 4px first, it stops at
     * that floor.
     */
    private fun refitText(text: String, textWidth: Int) {
        if (textWidth > 0) {
            val availableWidth = textWidth - this.paddingLeft - this.paddingRight
            var trySize = mMaxTextSize

            mTextPaint!!.textSize = trySize
            while (mTextPaint!!.measureText(text) > availableWidth){
                trySize -= 1
                if (trySize <= mMinTextSize){
                    trySize = mMinTextSize
                    break
                }
                mTextPaint!!.textSize = trySize
            }
            // `setTextSize` with no unit expects sp, so the pixel result is divided by
            // `scaledDensity`. For example, 30px at a density of 3 becomes 10sp.
            setTextSize(px2sp(context,trySize))
        }
    }
    /**
     * Only stores the flags and does not call `invalidate`, so they show up on the next draw.
     */
    fun setup(isStar: Boolean, isRight: Boolean, isWrong: Boolean) {
        this.isStar = isStar
        this.isRight = isRight
        this.isWrong = isWrong
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Keeps the given width and forces the height to two yellow-bitmap heights plus `space`,
        // whatever text size is in use.
        setMeasuredDimension(widthSize, MeasureSpec.makeMeasureSpec(space + yellow.height * 2, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        // When both flags are set, pink is drawn after blue, so it covers blue at the same spot.
        if (isRight) {
            canvas.drawBitmap(blue, 0f, 0f, null)
        }
        if (isWrong) {
            canvas.drawBitmap(pink, 0f, 0f, null)
        }
        if (isStar) {
            canvas.drawBitmap(yellow, 0f, (yellow.height + space).toFloat(), null)
        }
        // The text is drawn last, on top of any bitmaps.
        super.onDraw(canvas)
    }

    companion object {
        fun px2sp(context: Context, pxValue: Float): Float {
            val fontScale = context.resources.displayMetrics.scaledDensity
            return pxValue / fontScale
        }
    }
}
