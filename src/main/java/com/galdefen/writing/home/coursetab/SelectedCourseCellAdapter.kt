/*
 * Builds list rows for header entries and selected-course entries. The view type is the item
 * type's ordinal, and onCreateDefViewHolder inflates a header layout for the header ordinal and a
 * selected-course layout for every other value. convert then casts the holder to match the item's
 * runtime class, so the two methods must agree on the mapping. Course rows also get the entity's
 * index as the view tag.
 */
package com.galdefen.writing.home.coursetab

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.galdefen.writing.R

class SelectedCourseCellAdapter : CourseCellAdapter() {

    override fun convert(helper: BaseViewHolder, item: RecyclerViewItem?) {
        item?.let {
            when (it) {
                is CourseItemHeaderEntity -> (helper as HeaderViewHolder).bindView(it)
                is CourseListItemEntity -> (helper as SelectedCourseViewHolder).bindView(it).let {
                    helper.view.tag = (item as CourseListItemEntity).index
                }
                else -> {
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Uses ordinal rather than type: TYPE_ITEM gives 1, not 2. A null item makes this throw.
        return getItem(position)!!.itemType.ordinal
    }


    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder
        // Any viewType other than the header ordinal gets a selected-course holder.
        if (viewType == RecyclerViewItem.ItemType.TYPE_HEADER.ordinal) {
            viewHolder = HeaderViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_course_item_body_header, parent, false))
        } else
            viewHolder = SelectedCourseViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_course_item_body_selected, parent, false))
        return viewHolder
    }
}
