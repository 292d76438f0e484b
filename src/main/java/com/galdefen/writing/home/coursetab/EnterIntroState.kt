/*
 * Button state for an enrolled course that is ready to view: a click acts as a tap on the whole
 * row, and the button is fully opaque with its view label.
 */
package com.galdefen.writing.home.coursetab

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galdefen.writing.R

/**
 *已报名，可进入学习
 */
class EnterIntroState(val rootView: View) : ActionButtonState{
    override fun onClick(courseId: Int) {
        rootView.performClick()
    }

    override fun changeViewState() {
        rootView.findViewById<AppCompatTextView>(R.id.btnAction)?.let {
            it.text = "立即查看"
            it.background = it.resources.getDrawable(R.drawable.bg_btn_course_action)
            it.alpha = 1.0f
        }
    }
}
