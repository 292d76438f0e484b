/*
 * A text view drawn on a white rounded rectangle. Its 10 dp corner radius is converted to pixels
 * with the screen density, so corners look the same on every display.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.widget.AppCompatTextView

/** The word-count bubble above a chart column. */
class WordCountView(context: Context) : AppCompatTextView(context) {
    init {
        background = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = 10f.dp2Px(context)
        }
    }
}
