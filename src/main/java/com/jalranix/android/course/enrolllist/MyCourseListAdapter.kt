/*
 * Binds enrolled-course entries to rows inflated from item_kebiao. The tabType given to the
 * constructor picks the tracked ButtonClickEvent label once. Each row click opens
 * EnrolledCourseDetailsActivity with that course's id and then records the event. appendData grows
 * the list for later pages.
 */
package com.jalranix.android.course.enrolllist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.jalranix.android.course.GlideUtils
import com.jalranix.android.course.R
import com.jalranix.android.course.enrolldetail.EnrolledCourseDetailsActivity
import com.jalranix.android.course.enrolllist.MyCourseTabApiService.MyCourseTabItemEntity

class MyCourseListAdapter(
    data: MutableList<MyCourseTabItemEntity>,
    tabType: Int,
) : BaseQuickAdapter<MyCourseTabItemEntity, BaseViewHolder>(data) {

    /**
     * tabType values other than 0, 1 or 2 fall back to a fourth label rather than failing.
     */
    private val buttonClickEvent = when (tabType) {
        0 -> {
            ButtonClickEvent("我的公开课/特训班")
        }
        1 -> {
            ButtonClickEvent("我的顾问推荐")
        }
        2 -> {
            ButtonClickEvent("我的精品课")
        }
        else -> ButtonClickEvent("我的未知课程")
    }

    /**
     * Appends to the base adapter's list and redraws every row, so the whole list is rebound, not
     * just the new range.
     */
    fun appendData(list: MutableList<MyCourseTabItemEntity>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: MyCourseTabItemEntity?) {
        if (item != null) {
            val context = helper.itemView.context
            val courseBk = item.picbk

            helper.itemView.findViewById<AppCompatImageView>(R.id.courseImage).apply {
                GlideUtils.loadImageTransform(context, courseBk, this)
            }
            helper.itemView.findViewById<AppCompatTextView>(R.id.courseTitle).apply {
                text = item.name
            }
            helper.itemView.findViewById<AppCompatTextView>(R.id.courseTeacher).apply {
                text = item.intro
            }
            helper.itemView.findViewById<AppCompatTextView>(R.id.courseDate).apply {
                text = item.dateRange
            }
            // Rows are recycled, so both branches set liveStatus visibility explicitly; otherwise
            // a reused row could keep showing the live badge.
            if (item.isLiving) {
                helper.itemView.findViewById<LinearLayout>(R.id.liveStatus).apply {
                    visibility = View.VISIBLE
                }
                // Tint every layer of the live animation
                helper.itemView.findViewById<LottieAnimationView>(R.id.liveIcon).apply {
                    // The callback is added again on each bind of a living row; because
                    // ColorFilterCallback always returns white, the icon draws white.
                    addValueCallback(
                        KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        ColorFilterCallback
                    )
                }
            } else {
                helper.itemView.findViewById<LinearLayout>(R.id.liveStatus).apply {
                    visibility = View.GONE
                }
            }

            // The listener is replaced on every bind, so a recycled row opens the course it
            // currently shows.
            helper.itemView.setOnClickListener {
                startCourseDetailPage(it.context, item.courseId)
            }
        }
    }

    /**
     * The id is passed to the activity as a string, for example 42 becomes "42", and tracking
     * happens only after the start call.
     */
    private fun startCourseDetailPage(context: Context, courseid: Int) {
        EnrolledCourseDetailsActivity.start(context, courseid.toString())
        buttonClickEvent.track("我的课程List")
    }

    /**
     * parent is forced non-null, and the row is inflated with attachToRoot false so the list
     * attaches it itself.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent!!.context).inflate(R.layout.item_kebiao, parent, false)
        )
    }
}
