/*
 * Adds 8 dp of space under every RecyclerView item and no offset on the other sides.
 */
package com.jalranix.android.course.enrolllist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class CourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = SizeUtils.dp2px(8f)
    }
}
