/*
 * Text view that paints colored bitmap bands behind its text: a blue or pink band on top for right
 * or wrong, and a yellow band below for starred. setup stores the three flags and requests a
 * redraw. onMeasure fixes the height to two bitmap heights plus a gap, and onDraw sizes both bands
 * to the text width before drawing the text itself.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

import com.lxj.androidktx.core.dp2px
import com.galdefen.ielts.business.words.R

class WordView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    themeId: Int = 0,
) : TextView(context, attributeSet, themeId) {
    var isStar = false
    var isRight = false
    var isWrong = false
    val yellow = BitmapFactory.decodeResource(resources, R.drawable.bg_yellow)
    val blue = BitmapFactory.decodeResource(resources, R.drawable.bg_blue)
    val pink = BitmapFactory.decodeResource(resources, R.drawable.bg_pink)
    var space = dp2px(2f)

    var topRect = Rect()
    var bottomRect = Rect()


    fun setup(isStar: Boolean, isRight: Boolean, isWrong: Boolean) {
        this.isStar = isStar
        this.isRight = isRight
        this.isWrong = isWrong
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height ignores the incoming spec and uses the yellow bitmap for both rows, e.g. a 20 px
        // bitmap and a 2 dp gap at 3x density gives 46 px.
        val height = yellow.height * 2 + space
        setMeasuredDimension(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }


    override fun onDraw(canvas: Canvas) {
        val bounds = Rect()
        paint.getTextBounds(text.toString(), 0, text.toString().length, bounds)
        val textWidth = bounds.width() + dp2px(30f)
        // Bands are the measured text width plus 30 dp, centered horizontally in the view.
        val left = (measuredWidth - textWidth) / 2
        val right = left + textWidth

        topRect = Rect(left, 0, right, yellow.height)
        bottomRect = Rect(left, yellow.height + space, right, measuredHeight)

        if (isRight) canvas.drawBitmap(blue, null, topRect, null)
        // When both right and wrong are set, pink is painted over blue.
        if (isWrong) canvas.drawBitmap(pink, null, topRect, null)
        if (isStar) canvas.drawBitmap(yellow, null, bottomRect, null)

        // Shifts the text up 4 dp before the default text drawing.
        canvas.translate(0f, -dp2px(4f).toFloat())
        super.onDraw(canvas)
    }
}
