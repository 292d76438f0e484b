/*
 * Adapter for the public course list, which mixes section headers and course rows. The item type's
 * ordinal serves as the view type, so headers get a HeaderViewHolder and every other type gets a
 * PublicCourseViewHolder. convert binds each course holder with its item and requestMillis.
 */
package com.galdefen.writing.home.coursetab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.galdefen.writing.R

class PublicCourseCellAdapter(): CourseCellAdapter() {
    override fun convert(helper: BaseViewHolder, item: RecyclerViewItem?) {
        item?.also {
            if (item is CourseItemHeaderEntity) {
                (helper as HeaderViewHolder).bindView(item)
            } else if (item is CourseListItemEntity) {
                (helper as PublicCourseViewHolder).let {
                    it.bindView(item, requestMillis)
                    // The row view is tagged with its item index.
                    it.view.tag = item.index
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position)!!.itemType.ordinal
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return if (viewType == RecyclerViewItem.ItemType.TYPE_HEADER.ordinal) {

            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_course_item_body_header, parent, false)
            HeaderViewHolder(view)
        } else {

            //公开课
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_layout_course_item_body_public, parent, false)
            // viewModel and lifecycleOwner must be set before any course row is created, or the !!
            // throws.
            return PublicCourseViewHolder(view, viewModel!!, lifecycleOwner!!)
        }
    }

    /**
     * A recycled course holder stops its countdown before it is rebound to another item.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PublicCourseViewHolder) {
            holder.stopCountdown()
        }
    }
}
