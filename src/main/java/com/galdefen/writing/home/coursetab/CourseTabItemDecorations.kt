package com.galdefen.writing.home.coursetab

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

private fun RecyclerView.itemAt(view: View): RecyclerViewItem? {
    val position = getChildAdapterPosition(view)
    val adapter = adapter as? CourseCellAdapter ?: return null
    return if (position == RecyclerView.NO_POSITION) null else adapter.getItem(position)
}

/** Two cards a row: the left card of a row keeps a gap to the right one. */
class SelectedCourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val item = parent.itemAt(view) as? CourseListItemEntity ?: return
        val side = SizeUtils.dp2px(16f)
        val gap = SizeUtils.dp2px(6f)
        if (item.index % 2 == 1) outRect.set(side, 0, gap, SizeUtils.dp2px(12f))
        else outRect.set(gap, 0, side, SizeUtils.dp2px(12f))
    }
}

/** Numbered rows; the last row of a category keeps a wider gap to the next header. */
class MicroCourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val item = parent.itemAt(view) as? CourseListItemEntity ?: return
        outRect.set(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(if (item.isCategoryLastItem) 16f else 8f))
    }
}

/** One row each, with a gap under every row and a wider one under a category's last row. */
class PublicCourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val item = parent.itemAt(view) as? CourseListItemEntity ?: return
        outRect.set(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(if (item.isCategoryLastItem) 20f else 12f))
    }
}
