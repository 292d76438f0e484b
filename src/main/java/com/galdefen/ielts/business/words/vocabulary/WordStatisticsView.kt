/*
 * Compact widget that inflates a statistics layout into itself; setup then writes the right and
 * wrong counts as text and picks a lit or plain star background.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.lxj.androidktx.widget.SizedTextView
import com.galdefen.ielts.business.words.R

class WordStatisticsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_word_statistics, this)
    }

    /**
     * Looks the child views up on every call; stared selects word_star_light, otherwise star.
     */
    fun setup(right: Int, wrong: Int, stared: Boolean) {
        findViewById<SizedTextView>(R.id.tvWrong).text = wrong.toString()
        findViewById<SizedTextView>(R.id.tvRight).text = right.toString()
        val ivStar = findViewById<AppCompatImageView>(R.id.ivStar)
        ivStar.setBackgroundResource(if (stared) R.drawable.word_star_light else R.drawable.star)
    }
}
