// Stand-in for library AndroidKTX (com.lxj.androidktx): a row of left image, left text over sub text, centre text, right text and right image.
package com.lxj.androidktx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class SuperLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val leftImage = ImageView(context)
    private val leftText = TextView(context)
    private val leftSubText = TextView(context)
    private val centerText = TextView(context)
    private val rightText = TextView(context)
    private val rightImage = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        val gap = (8 * resources.displayMetrics.density).toInt()
        addView(leftImage)
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(gap, 0, gap, 0)
            addView(leftText)
            addView(leftSubText)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(centerText)
        addView(rightText)
        addView(rightImage)
    }

    /** An image id of 0 leaves that image as it is (it may have been loaded from elsewhere). */
    fun setup(
        leftImage: Int = 0, leftText: CharSequence? = null, leftSubText: CharSequence? = null,
        centerText: CharSequence? = null, rightText: CharSequence? = null, rightImage: Int = 0
    ): SuperLayout {
        if (leftImage != 0) this.leftImage.setImageResource(leftImage)
        if (rightImage != 0) this.rightImage.setImageResource(rightImage)
        this.leftText.text = leftText
        this.leftSubText.text = leftSubText
        this.centerText.text = centerText
        this.rightText.text = rightText
        return this
    }

    fun leftImageView(): ImageView = leftImage
    fun rightImageView(): ImageView = rightImage
}
