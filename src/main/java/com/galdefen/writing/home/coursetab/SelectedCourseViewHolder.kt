/*
 * Fills a selected-course row with its cover image, title and intro. A tap opens the course intro
 * screen for that course id and records a click event.
 */
package com.galdefen.writing.home.coursetab

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseViewHolder
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.jalranix.android.course.courseintro.CourseIntroActivity
import com.galdefen.writing.R

class SelectedCourseViewHolder(val view: View) : BaseViewHolder(view) {
    fun bindView(entity: CourseListItemEntity) = with(view) {
        loadImageTransform(context, entity.picbk, findViewById(R.id.selectedTeacherImage))

        findViewById<AppCompatTextView>(R.id.selectedTitle).text = entity.name
        findViewById<AppCompatTextView>(R.id.selectedDescription).text = entity.intro

        setOnClickListener {
            startCourseDetailsActivity(entity.courseId.toString())
            // The tracking event is sent right after the intro screen is started, on every tap.
            ButtonClickEvent("精品课tab页")
                    .track("精品课List点击")
        }
    }


    private fun startCourseDetailsActivity(courseId: String) {
        CourseIntroActivity.start(view.context, courseId)
    }
}
