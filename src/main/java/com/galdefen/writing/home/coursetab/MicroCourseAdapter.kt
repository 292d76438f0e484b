/*
 * Adapter for the micro course list, which mixes section headers and course rows. The view type is
 * the item type's ordinal. onCreateDefViewHolder turns the header ordinal into a HeaderViewHolder
 * and every other type into a MicroCourseViewHolder, and convert casts the holder to match the
 * item.
 */
package com.galdefen.writing.home.coursetab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.galdefen.writing.R

class MicroCourseAdapter: CourseCellAdapter() {
    override fun convert(helper: BaseViewHolder, item: RecyclerViewItem?) {
        // Null items are skipped, and each course row's view is tagged with its item index.
        item?.also {
            if (item is CourseItemHeaderEntity) {
                (helper as HeaderViewHolder).bindView(item)
            } else if (item is CourseListItemEntity) {
                (helper as MicroCourseViewHolder).let {
                    it.bindView(item)
                    it.view.tag = item.index
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if the item at this position is null.
        return getItem(position)!!.itemType.ordinal
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return if (viewType == RecyclerViewItem.ItemType.TYPE_HEADER.ordinal) {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_course_item_body_header, parent, false)
            HeaderViewHolder(view)
        } else {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_course_item_body_micro, parent, false)
            MicroCourseViewHolder(view)
        }
    }

}
