/*
 * The landscape answer board. It lays out the pushed question's options as lettered taps in a grid
 * of optionColumns columns and records a show event. A tap submits the letter through
 * CourseApiService. The answer, correctness and right answer are written back into the shared
 * PushQuestion, onAnswer is notified, and the result line appears. Because the result lives on
 * PushQuestion, a board opened again for an answered question shows the result at once and ignores
 * taps.
 */
package com.galdefen.lib.video.answersheet

import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.galdefen.lib.video.CourseApiService
import com.galdefen.lib.video.PlayerToastUtil
import com.galdefen.lib.video.R
import com.galdefen.lib.video.datastatstics.LessonRecordEvent
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The answer board over the landscape player: the pushed question with its options in
 * [optionColumns] columns; a tap on an option submits it, then the result shows.
 */
class ASLandscapeFragment(
    private val pushQuestion: PushQuestion,
    private val optionColumns: Int,
    private val showByClick: Boolean,
    private val lessonRecordEvent: LessonRecordEvent?,
    private val onClose: OnCloseListener,
    private val onAnswer: OnAnswerListener
) : Fragment(R.layout.answer_board_landscape) {

    fun interface OnCloseListener { fun onClose(fragment: ASLandscapeFragment) }

    fun interface OnAnswerListener { fun onAnswer(fragment: ASLandscapeFragment, pushQuestion: PushQuestion) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener makes the board clickable, so taps on its background are consumed
        // instead of reaching the views behind it.
        view.setOnClickListener { }
        view.findViewById<View>(R.id.answer_board_close).setOnClickListener { onClose.onClose(this) }
        view.findViewById<TextView>(R.id.answer_board_title).text = pushQuestion.question.title
        val options = view.findViewById<GridLayout>(R.id.answer_board_options)
        options.columnCount = optionColumns
        pushQuestion.question.options.forEachIndexed { i, text ->
            val letter = ('A' + i).toString()
            options.addView(TextView(requireContext()).apply {
                this.text = "$letter. $text"
                // Padding is in raw pixels, not dp.
                setPadding(24, 16, 24, 16)
                setOnClickListener { submit(letter) }
            })
        }
        lessonRecordEvent?.track("AppAnswerBoardShow", JsonObject().apply {
            addProperty("question_id", pushQuestion.question.id)
            addProperty("show_by_click", showByClick)
        })
        // Shows the stored result when this question was already answered, and otherwise hides the
        // result line.
        showResult()
    }

    /**
     * True while a request is in flight; it blocks a second tap from sending another request.
     */
    private var submitting = false

    private fun submit(answer: String) {
        // Ignores taps once an answer is stored or while a submission is pending.
        if (pushQuestion.answer != null || submitting) return
        submitting = true
        lifecycleScope.launch {
            try {
                val response = CourseApiService(requireContext()).answerQuestion(
                    CourseApiService.AnswerForm(pushQuestion.courseId, pushQuestion.lessonId, pushQuestion.question.id, answer)
                )
                val result = response.data
                // A failure reply, or a success with no data, shows the server's message or a
                // fallback. Nothing is stored, so the user can tap again.
                if (!response.isSuccess() || result == null) {
                    PlayerToastUtil.showToast(requireContext(), response.msg ?: "提交失败")
                    return@launch
                }
                // The PushQuestion is updated only after a successful reply, so the caller sees a
                // consistent answer, correctness and right answer.
                pushQuestion.answer = answer
                pushQuestion.correct = result.correct
                pushQuestion.rightAnswer = result.rightAnswer
                onAnswer.onAnswer(this@ASLandscapeFragment, pushQuestion)
                showResult()
            } catch (e: Exception) {
                Timber.tag("答题板").e(e, "提交答案")
                PlayerToastUtil.showToast(requireContext(), "网络错误，请重试")
            } finally {
                // Runs on every path, including the early return@launch, so the board never stays
                // locked.
                submitting = false
            }
        }
    }

    private fun showResult() {
        val result = requireView().findViewById<TextView>(R.id.answer_board_result)
        val answer = pushQuestion.answer
        result.isVisible = answer != null
        if (answer != null) {
            // A wrong answer shows both the user's letter and rightAnswer; a correct one shows
            // only the user's letter.
            result.text = if (pushQuestion.correct) "回答正确：$answer" else "回答错误，你的答案：$answer，正确答案：${pushQuestion.rightAnswer}"
        }
    }
}
