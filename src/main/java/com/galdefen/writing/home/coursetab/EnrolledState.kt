/*
 * Button state after enrolling: a click acts as a tap on the whole row, the button is dimmed to
 * half opacity and the countdown stops.
 */
package com.galdefen.writing.home.coursetab

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galdefen.writing.R

/**
 *报名成功
 */
class EnrolledState(val rootView: View) : ActionButtonState{
    override fun onClick(courseId: Int) {
        rootView.performClick()
    }

    override fun changeViewState() {

        rootView.findViewById<AppCompatTextView>(R.id.btnAction)?.let {
            it.text = "报名成功"
            it.background = it.resources.getDrawable(R.drawable.bg_btn_course_action)
            it.alpha = 0.5f
        }

        // Unlike the button lookup, this one has no null check, so rootView must contain
        // countdownLayout.
        rootView.findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout).stopCountdownHandler()
    }
}
