/*
 * Action-button state for a course whose sign-up has closed. A click only shows a toast saying
 * sign-up has ended. Applying the state relabels the button with the inactive background, stops
 * the countdown layout and makes the whole root view show the same toast.
 */
package com.galdefen.writing.home.coursetab

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.galdefen.writing.R

class TimeoutState(val rootView: View) : ActionButtonState {
    override fun onClick(courseId: Int) {
        ToastUtils.showShort("哎呦~报名已经截止了")
    }

    override fun changeViewState() {
        rootView.findViewById<AppCompatTextView>(R.id.btnAction)?.apply {
            text = "报名截止"
            background = resources.getDrawable(R.drawable.bg_btn_course_action_inactive)
            alpha = 1f
        }
        rootView.findViewById<CouresTimeCountdownLayout>(R.id.countdownLayout)
            .stopCountdownHandler()
        rootView.setOnClickListener { ToastUtils.showShort("哎呦~报名已经截止了") }
    }
}
