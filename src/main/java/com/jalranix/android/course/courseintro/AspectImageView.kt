package com.jalranix.android.course.courseintro

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** Keeps the width given by its parent and takes the height from the width-to-height ratio. */
class AspectImageView(context: Context) : AppCompatImageView(context) {
    private var ratio = 0f

    fun setWHratio(ratio: Float) {
        this.ratio = ratio
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ratio > 0f && ratio.isFinite()) {
            setMeasuredDimension(measuredWidth, (measuredWidth / ratio).toInt())
        }
    }
}
