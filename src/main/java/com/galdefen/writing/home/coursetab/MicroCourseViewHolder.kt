/*
 * Binds a micro course row: the title shows the item index and name. Tapping the row calls
 * startMicroCourseActivity with the course id and type 26, then records a click event.
 */
package com.galdefen.writing.home.coursetab

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.galdefen.writing.R

/**
 *微课
 */

class MicroCourseViewHolder(val view: View) : BaseViewHolder(view) {

    @SuppressLint("SetTextI18n", "CheckResult")
    fun bindView(entity: CourseListItemEntity) {

        //课名
        view.findViewById<TextView>(R.id.microTitle).text = "${entity.index}. ${entity.name}"

        //详情
        view.setOnClickListener {
            // 26 is the same code that CourseTabItemDecorationFactory maps to the micro course
            // decoration.
            startMicroCourseActivity(entity.courseId.toString() ,26)
            //点击统计
            ButtonClickEvent("微课堂tab页").track("微课堂List点击")
        }

    }

    private fun startMicroCourseActivity(s: String, type: Int) {}

}
