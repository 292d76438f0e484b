/*
 * Attaches itself to the presenter, asks it for the test, and then reacts through the View
 * callbacks it implements. showTesting joins all question groups into one list and runs the
 * countdown; when the countdown ends, it records the start time and shows question 0. Each choice
 * is stored in a JSON object under the word id, and the screen moves to the next question. After
 * the last question, the answers and the elapsed seconds go to the presenter. The result posts a
 * finish event with the test id, opens the report and closes this screen.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.BaseActivity
import com.galdefen.ielts.business.words.vocabulary.CountDownView
import com.galdefen.ielts.business.words.vocabulary.EmptyException
import com.galdefen.ielts.business.words.vocabulary.LoadViewUtil
import com.galdefen.ielts.business.words.vocabulary.NetworkConnectionException
import com.galdefen.ielts.business.words.vocabulary.initial.InitialTestingContract
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialData
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTesting
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult
import com.galdefen.ielts.business.words.vocabulary.initial.presenter.InitialTestingPresenter
import com.galdefen.ielts.business.words.vocabulary.report.EvaluationReportActivity
import com.galdefen.ielts.business.words.vocabulary.testing.view.ChoiceTestingWidget
import com.galdefen.ielts.business.words.vocabulary.trand.EvaluationFinishMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/** The quick vocabulary test: a 3-2-1 countdown, then one choice question after another, then the report. */
class InitialTestingActivity : BaseActivity(), InitialTestingContract.View {
    private val presenter = InitialTestingPresenter()
    private var questions = listOf<InitialTesting>()
    private val results = JSONObject()
    private var testId = 0
    private var startTime = 0L

    override val layoutId: Int
        get() = R.layout.activity_words_initial_testing

    override fun initView() {
        viewUtil = LoadViewUtil.init(this)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        findViewById<View>(R.id.tvExit).setOnClickListener { finish() }
        // Hidden until showTesting has questions to count down to.
        findViewById<View>(R.id.countDownContainer).visibility = View.GONE
    }

    override fun initData() {
        presenter.attachView(this)
        presenter.loadTestings(false)
    }

    override fun showTesting(resultInfo: InitialData) {
        testId = resultInfo.id
        // The groups are joined in the map's value order into one question sequence.
        questions = resultInfo.questions?.values?.flatten() ?: emptyList()
        // An empty test shows the empty view (type 2), and its refresh loads the test again.
        if (questions.isEmpty()) return onError(EmptyException())
        val countDown = findViewById<View>(R.id.countDownContainer)
        countDown.visibility = View.VISIBLE
        findViewById<CountDownView>(R.id.countDownView).apply {
            coundDownEnd = {
                countDown.visibility = View.GONE
                startTime = System.currentTimeMillis()
                showQuestion(0)
            }
            start()
        }
    }

    private fun showQuestion(index: Int) {
        val question = questions[index]
        val container = findViewById<FrameLayout>(R.id.fragment)
        // Each question replaces the previous view; inflating with attach true returns the
        // container, so the lookups below search inside it.
        container.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.fragment_inital_testing, container, true)
        view.findViewById<TextView>(R.id.testing_word_tv).text = question.word?.word
        view.findViewById<ChoiceTestingWidget>(R.id.choice_widget).apply {
            setChoiceItems(question.getChoiceItems())
            setChoiceListener { item ->
                results.put(question.word?.id.toString(), item.content)
                if (index + 1 < questions.size) showQuestion(index + 1)
                else presenter.submitAnswer(testId, results, ((System.currentTimeMillis() - startTime) / 1000).toInt())
            }
        }
    }

    override fun showHistory(loadState: Int, resultInfo: MutableList<InitialHistoryTest>?) {}

    override fun showResult(resultInfo: InitialTestingResult) {
        EventBus.getDefault().post(EvaluationFinishMessage(testId.toString()))
        EvaluationReportActivity.start(this, testId.toString())
        finish()
    }

    override fun showLoading() = viewUtil.startLoading()

    override fun hideLoading() = viewUtil.stopLoading()

    override fun onError(error: Throwable) {
        // A network error picks the no-network view (1), an empty test the empty view (2) and
        // anything else the general view (0); each refresh reloads the test.
        viewUtil.showLoadingErrorView(if (error is NetworkConnectionException) 1 else if (error is EmptyException) 2 else 0) {
            presenter.loadTestings(false)
        }
    }

    override fun onDestroy() {
        // Clears the presenter's reference so it no longer holds this Activity.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, InitialTestingActivity::class.java))
    }
}
