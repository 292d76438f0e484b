/*
 * Button state for a course open to enrollment: a click forwards the course id to the listener and
 * is ignored when the listener is null, and the action button is shown fully opaque with its
 * enroll label.
 */
package com.galdefen.writing.home.coursetab

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galdefen.writing.R

/**
 *可报名
 */
class EnabledState(val rootView: View,
                   val onActionButtonClickListener: OnActionButtonClickListener?) : ActionButtonState{
    override fun onClick(courseId: Int) {
        onActionButtonClickListener?.onEnroll(courseId)
    }

    override fun changeViewState() {
        rootView.findViewById<AppCompatTextView>(R.id.btnAction)?.let {
            it.text = "立即报名"
            it.background = it.resources.getDrawable(R.drawable.bg_btn_course_action)
            it.alpha = 1.0f
        }
    }
}
