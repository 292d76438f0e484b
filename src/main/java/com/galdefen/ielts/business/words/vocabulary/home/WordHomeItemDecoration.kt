/*
 * Gives every row 12 dp on the left, right and bottom, and only the first adapter position 12 dp
 * on top as well, so the gaps between rows stay at 12 dp.
 */
package com.galdefen.ielts.business.words.vocabulary.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** Spacing around the score-band rows. */
class WordHomeItemDecoration : RecyclerView.ItemDecoration() {
    private val space = SizeUtils.dp2px(12f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, if (parent.getChildAdapterPosition(view) == 0) space else 0, space, space)
    }
}
