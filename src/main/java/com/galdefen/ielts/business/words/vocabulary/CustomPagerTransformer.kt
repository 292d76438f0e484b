/*
 * Scales a page down by up to a tenth and fades it by up to 40% as it moves up to one page away
 * from the centre; e.g. position -0.5 gives scale 0.95 and alpha 0.8, and anything beyond ±1 stays
 * at 0.9 and 0.6.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/** Shrinks and fades the cards beside the current one. */
class CustomPagerTransformer(context: Context) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = min(abs(position), 1f)
        page.scaleX = 1f - 0.1f * offset
        page.scaleY = 1f - 0.1f * offset
        page.alpha = 1f - 0.4f * offset
    }
}
