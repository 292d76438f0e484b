// Stand-in for library AndroidKTX (com.lxj.androidktx): a title bar with left image/text, centred title and right text/image.
package com.lxj.androidktx.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface ClickListener {
        fun leftImageClick()
    }

    private val leftImage = ImageView(context)
    private val leftText = TextView(context)
    private val title = TextView(context)
    private val rightText = TextView(context)
    private val rightImage = ImageView(context)
    private var listener: ClickListener? = null

    /**
     * No attribute in attrs is read here, so texts and images set in XML do not appear until setup
     * is called; the library's TitleBar takes them from its XML attributes.
     */
    init {
        val pad = (12 * resources.displayMetrics.density).toInt()
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, 0, pad, 0)
            addView(leftImage)
            addView(leftText)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        title.textSize = 17f
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(pad, 0, pad, 0)
            addView(rightText)
            addView(rightImage)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        leftImage.setOnClickListener { listener?.leftImageClick() }
    }

    /** An image id of 0 or a null text leaves that part as it is. */
    fun setup(leftImage: Int, leftText: String?, title: String?, rightImage: Int, rightText: String?): TitleBar {
        if (leftImage != 0) this.leftImage.setImageResource(leftImage)
        if (rightImage != 0) this.rightImage.setImageResource(rightImage)
        leftText?.let { this.leftText.text = it }
        title?.let { this.title.text = it }
        rightText?.let { this.rightText.text = it }
        return this
    }

    fun clickListener(listener: ClickListener): TitleBar {
        this.listener = listener
        return this
    }
}
