/*
 * Walks the quick vocabulary test from the word home through the trend, quiz, report, share,
 * history and error screens. Answers are chosen from the seed's explanations by band, so the score
 * is fixed. The opened helper asserts which activity each tap started before building it from that
 * intent. The trend activity stays alive the whole time, so it can be checked again after the
 * report.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.WordComponent
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingActivity
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingHistoryActivity
import com.galdefen.ielts.business.words.vocabulary.report.EvaluationReportActivity
import com.galdefen.ielts.business.words.vocabulary.testing.view.ChoiceTestingWidget
import com.galdefen.ielts.business.words.vocabulary.trand.EvaluationTrendActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(AppTestRunner::class)
class QuickTestTest {
    /** word -> (explanation, band) from the seed */
    private val seed = JsonParser.parseString(javaClass.classLoader!!.getResource("backend/seed.json")!!.readText())
        .asJsonObject["words"].asJsonObject["parts"].asJsonArray.flatMap { p ->
            p.asJsonObject["words"].asJsonArray.map { it.asJsonArray[1].asString to (it.asJsonArray[2].asString to p.asJsonObject["score"].asString) }
        }.toMap()

    private inline fun <reified A : Activity> opened(from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        // Fails at once if the tap started a different screen than the one expected.
        assertEquals(A::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun texts(a: Activity, id: Int) = WordTestEnv.texts(a.findViewById(id)!!)

    @Test
    fun quickTestWithKnownAnswersIsScoredAndShowsInReportTrendAndHistory() {
        WordTestEnv.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WordComponent.startWordHome(host)
        val home = opened<WordHomeActivity>(host)
        home.findViewById<View>(R.id.vocabulary_test_btn)!!.performClick()
        val trend = opened<EvaluationTrendActivity>(home)
        WordTestEnv.waitFor("empty trend") { trend.findViewById<View>(R.id.no_history_text)!!.visibility == View.VISIBLE }
        trend.findViewById<View>(R.id.start_evaluation)!!.performClick()
        val quiz = opened<InitialTestingActivity>(trend)

        // bands up to 6.0 answered right, 6.5 "不认识", 7.0 and 7.5 a wrong explanation: 5000+1200+1300 words
        var asked = 0
        // The loop ends when the quiz starts the report; each round answers the shown word.
        while (shadowOf(quiz).peekNextStartedActivity() == null) {
            WordTestEnv.waitFor("question") { quiz.findViewById<TextView>(R.id.testing_word_tv) != null }
            val word = quiz.findViewById<TextView>(R.id.testing_word_tv)!!.text.toString()
            val (explanation, band) = seed.getValue(word)
            val widget = quiz.findViewById<ChoiceTestingWidget>(R.id.choice_widget)!!
            val pick = when {
                // Bands are compared as strings, which orders the seed's one-digit x.y scores
                // correctly: for example, 5.5 <= 6.0, but 7.0 is not.
                band <= "6.0" -> explanation
                band == "6.5" -> "不认识"
                else -> WordTestEnv.texts(widget).first { it != explanation && it != "不认识" }
            }
            widget.findViewWithTag<View>(pick).performClick()
            asked++
            WordTestEnv.waitFor("next question or report") {
                // Waits until either the word changes or the report has been started, so the loop
                // never answers the same question twice.
                shadowOf(quiz).peekNextStartedActivity() != null || quiz.findViewById<TextView>(R.id.testing_word_tv)!!.text != word
            }
        }
        assertEquals(12, asked)
        // The quiz closes itself when it hands over to the report.
        assertTrue(quiz.isFinishing)
        val report = opened<EvaluationReportActivity>(quiz)
        WordTestEnv.waitFor("report") { texts(report, R.id.score) == listOf("7500") }
        assertEquals(LocalDate.now().toString(), texts(report, R.id.date)[0])
        assertTrue(texts(report, R.id.duration)[0].endsWith("秒"))
        assertEquals("雅思核心词汇 6.5分", texts(report, R.id.tvSuggestLevel)[0])
        report.findViewById<View>(R.id.learn_right_now)!!.performClick()
        // The learn button passes the suggested band 6.5 on as score_id.
        assertEquals("6.5", shadowOf(report).nextStartedActivity.getStringExtra("score_id"))
        report.findViewById<View>(R.id.share_button)!!.performClick()
        (report.window.decorView as ViewGroup).children.filterIsInstance<SharePopup>().single()
            .findViewById<View>(R.id.tvDownload)!!.performClick()
        WordTestEnv.waitFor("saved report") { ShadowToast.getTextOfLatestToast() == "已保存到相册！" }

        // the finish message refreshes the trend: latest score, a chart column, the history link
        WordTestEnv.waitFor("trend") { texts(trend, R.id.score) == listOf("7500") }
        val chart = trend.findViewById<ViewGroup>(R.id.score_trend_chart)!!.getChildAt(0) as RecyclerView
        // The chart's first child is a RecyclerView showing one column with the score and today's
        // date.
        assertEquals(listOf("7500", LocalDate.now().toString()), WordTestEnv.texts(chart))
        chart.getChildAt(0).performClick()
        // Tapping the column opens the same test as the report.
        assertEquals(report.intent.getStringExtra("test_id"), shadowOf(trend).nextStartedActivity.getStringExtra("test_id"))
        trend.findViewById<View>(R.id.look_history)!!.performClick()
        val history = opened<InitialTestingHistoryActivity>(trend)
        val list = history.findViewById<RecyclerView>(R.id.words_list)!!
        WordTestEnv.waitFor("history") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(WordTestEnv.texts(row).containsAll(listOf("70-80", "掌握词汇量：7500  预估雅思成绩：80")))
        // After one test, the shared home config records that a test was taken.
        assertTrue(VocabularyHelper.get().homeConfig.hasTested())
        row.performClick()
        assertEquals(report.intent.getStringExtra("test_id"), shadowOf(history).nextStartedActivity.getStringExtra("test_id"))
    }

    @Test
    fun signedOutTestAndUnknownReportShowTheirErrorsAndReload() {
        WordTestEnv.start(login = false)
        val quiz = Robolectric.buildActivity(InitialTestingActivity::class.java).setup().get()
        val content = quiz.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Signed out, the quiz load fails and shows the retry error view.
        WordTestEnv.waitFor("error view") { "加载失败，点击重试" in WordTestEnv.texts(content) }
        WordTestEnv.start(login = true)
        // Signing in before the tap lets the reload succeed. The error view is the content's last
        // child.
        content.getChildAt(content.childCount - 1).performClick()
        WordTestEnv.waitFor("first question") { quiz.findViewById<TextView>(R.id.testing_word_tv) != null }

        val report = Robolectric.buildActivity(EvaluationReportActivity::class.java,
            Intent().putExtra("test_id", "999")).setup().get()
        val frame = report.findViewById<StateFrameLayout>(R.id.status_frame)!!
        // An unknown test id shows the report's reload error in its status frame.
        WordTestEnv.waitFor("report error") { "加载失败，点击重新加载" in WordTestEnv.texts(frame) }
    }
}
