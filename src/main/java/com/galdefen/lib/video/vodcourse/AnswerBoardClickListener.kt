/*
 * Forwards a click to the activity so it reopens the answer board for the given pushed question,
 * marked as shown by a tap.
 */
package com.galdefen.lib.video.vodcourse

import android.view.View
import com.galdefen.lib.video.answersheet.PushQuestion

internal class AnswerBoardClickListener constructor(val activity: VodCourseActivity, private val pushQuestion: PushQuestion) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.showAnswerBoardDialog(pushQuestion, true)
    }
}
