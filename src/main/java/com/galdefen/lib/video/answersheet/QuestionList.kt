package com.galdefen.lib.video.answersheet

/** The questions of a lesson; each is pushed when playback passes its time (ms). */
data class QuestionList(val content: List<Question>?) {
    data class Question(val id: String, val time: Long, val title: String, val options: List<String>)
}

/** A question pushed to the user during the lesson, with the user's answer once given. */
class PushQuestion(val courseId: String, val lessonId: String, val question: QuestionList.Question) {
    var answer: String? = null
    var correct = false
    var rightAnswer = ""
}
