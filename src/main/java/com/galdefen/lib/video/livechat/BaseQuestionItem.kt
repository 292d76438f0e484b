package com.galdefen.lib.video.livechat

import com.galdefen.lib.video.LiveAnswer
import com.galdefen.lib.video.LiveQuestion

/** A row of the questions list: a question or an answer. */
sealed class BaseQuestionItem {
    class QuestionItem(val question: LiveQuestion) : BaseQuestionItem()
    class AnswerItem(val answer: LiveAnswer) : BaseQuestionItem()
}
