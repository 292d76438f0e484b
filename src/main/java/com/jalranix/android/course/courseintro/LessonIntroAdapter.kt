/*
 * Binds a list of LessonIntro items to a RecyclerView, inflating one ce_lesson_intro_item row per
 * item. onBindViewHolder fills each row's day, teacher, title and free label, then cuts date and
 * clock text out of the item's start and end time strings.
 */
package com.jalranix.android.course.courseintro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalranix.android.course.R

internal class LessonIntroAdapter(val data: List<LessonIntro>) :
    RecyclerView.Adapter<LessonIntroViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonIntroViewHolder {
        return LessonIntroViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ce_lesson_intro_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: LessonIntroViewHolder, position: Int) {
        val item = data[position]
        val onLineEnd = item.classEndTime//结束时间
        val startHouse = item.classStartTime//开始时间
        //是否付费
        if (item.classisfree == 0) {
            // The mianfei label shows only when classisfree is 0; any other value hides it.
            holder.mianfei.visibility = View.VISIBLE
        } else {
            holder.mianfei.visibility = View.GONE
        }
        holder.day.text = "Day ${item.num}"
        holder.teacher.text = item.getName()

        holder.pian.text = item.className
        // The clock is the text after the first space minus its last three characters, so
        // "19:30:00" gives "19:30"; the date is the end time from index 5 up to the space, so
        // "YYYY-MM-DD hh:mm:ss" gives "MM-DD".
        try {
            val subFour: String? = startHouse.substring(
                startHouse.indexOf(" ") + 1,
                startHouse.length
            )
            val startClock: String? = subFour!!.substring(0, subFour!!.length - 3)
            val subEnd: String? =
                onLineEnd.substring(onLineEnd.indexOf(" ") + 1, onLineEnd.length)
            val dateTime: String? = onLineEnd?.substring(5, onLineEnd.indexOf(" "))
            val endClock: String? = subEnd!!.substring(0, subEnd!!.length - 3)

            holder.date.text = dateTime
            holder.time.text = "$startClock ~ $endClock"
        } catch (e: Exception) {
            holder.date.text = ""
            holder.time.text = ""
        }
        //是否显示时间
        if (item.timeShow == 2) {
            // A timeShow of 2 blanks the date and time even when parsing succeeded.
            holder.date.text = ""
            holder.time.text = ""
        }
    }
}
