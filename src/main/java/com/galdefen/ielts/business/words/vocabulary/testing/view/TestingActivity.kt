/*
 * Runs one vocabulary test session for a segment: each Testing from the intent is shown in a
 * fragment, one answer per question is recorded, and the collected results are submitted through
 * WordVM once every question has been passed. When the user backs out, answers and the question
 * position are saved in SPStaticUtils under keys built from segmentId. initData reloads them, so a
 * later launch for the same segment resumes where it stopped. submitAnswer and showNextTesting are
 * the public steps for each question, called in that order. The submit response observer then
 * clears or resets the saved state, posts LiveEventBus events and closes the screen, while a
 * ChangeEnvironmentMessage from EventBus switches and redraws the current question.
 */
package com.galdefen.ielts.business.words.vocabulary.testing.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.edu.todo.bean.Switched
import com.edu.todo.bean.SubmitResult
import com.edu.todo.bean.TrainResult
import com.edu.todo.bean.WordResult
import com.edu.todo.vm.WordVM
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.galdefen.android.evaluator.SpeechEvaluatorWrapper
import com.galdefen.android.framework.user.UserManager
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.BaseActivity
import com.galdefen.ielts.business.words.vocabulary.ImageButton1
import com.galdefen.ielts.business.words.vocabulary.LoadViewUtil
import com.galdefen.ielts.business.words.vocabulary.PartCompleteActivity
import com.galdefen.ielts.business.words.vocabulary.StarResult
import com.galdefen.ielts.business.words.vocabulary.ToastUtil
import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper
import com.galdefen.ielts.business.words.vocabulary.VoiceHelper
import com.galdefen.ielts.business.words.vocabulary.WordStatisticsView
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class TestingActivity : BaseActivity() {
    /**
     * One WordResult per answered question, in answer order; it is serialized to JSON both for the
     * saved history and for the submitted TrainResult, and it is the only source for rightCount
     * and wrongCount.
     */
    private val wordResults = ArrayList<WordResult>()
    private var wordVM: WordVM? = null
    private var rightCount = 0
    private var wrongCount = 0
    private var currentTesting: Testing? = null
    private var testingFragment: BaseTestingFragment? = null
    private lateinit var testings: List<Testing>
    /**
     * Set by onBackPressed so that a submit response arriving afterwards only finishes the screen
     * and leaves the saved progress alone.
     */
    private var isBackpressed = false
    /**
     * Start time in milliseconds, set only when the first question is shown from initData, so a
     * resumed session is timed from the resume.
     */
    private var startTime = 0L
    /**
     * Guards stashTesting against a second submission; it is cleared again only when a submission
     * fails.
     */
    private var hasClickToStash = false
    private var popupView: BasePopupView? = null
    /**
     * Defaults to -1 when the intent lacks it; every saved key embeds this value.
     */
    private var segmentId = 0
    private var isLastGroup = false
    private var testCount = 0
    /**
     * Both positions are equal while a question waits for its first answer. submitAnswer moves
     * nextTestPosition one ahead and showNextTesting brings currentTestPosition level again, which
     * is what isRedo checks.
     */
    private var currentTestPosition = 0//当前是第几题
    private var nextTestPosition = 0//请求到第几题

    override val layoutId: Int
        get() = R.layout.activity_words_testing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes at once when no part is selected, before registering for EventBus messages.
        if (VocabularyHelper.get().currentPart == null) {
            finish()
            return
        }
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        SpeechEvaluatorWrapper.init(this)
        intent?.run {
            testings = getParcelableArrayListExtra("tests")
            segmentId = getIntExtra("segmentId", -1)
            isLastGroup = getBooleanExtra("isLastGroup", false)
            testCount = testings.size
        }
        loadHistoryResults()
        // Restores the position saved by onBackPressed; it is 0 when this segment has none, so a
        // fresh session starts at the first question.
        nextTestPosition = SPStaticUtils.getInt("test-position-$segmentId", 0)
        currentTestPosition = nextTestPosition

        // wordVM is assigned in initView, so this observer needs initView to have run first.
        wordVM!!.submitData.observe(this, Observer<SubmitResult?> { result ->
            LiveEventBus.get(RefreshSet, String::class.java).post("")
            if (isBackpressed) {
                finish()
                return@Observer
            }
            if (result == null) {
                // On failure the saved position is reset to 0 and the saved answer history is
                // cleared with it.
                SPStaticUtils.put("test-position-$segmentId", 0)
                SPStaticUtils.put("test-history-$segmentId", "")
                ToastUtil.showToast("提交失败")
                hasClickToStash = false
                if (popupView != null) {
                    popupView!!.dismissWith { finish() }
                }
                return@Observer
            }
            // A returned result clears the saved answers; the branches below act only while the
            // loading popup from stashTesting is showing.
            SPStaticUtils.put("test-history-$segmentId", "")
            if (popupView != null) {
                // Status 1 ends the whole part: its saved progress keys are reset and the
                // completion screen opens with the result. Status 0 after the last question moves
                // on to the next group, and any other status only dismisses the popup.
                when (result.status) {
                    0 -> {
                        if (nextTestPosition == testings.size) {
                            LiveEventBus.get(NextGroup, String::class.java).post("")
                            SPStaticUtils.put("test-position-$segmentId", 0)
                        }
                    }
                    1 -> {
                        SPStaticUtils.put("test-position-$segmentId", 0)
                        SPStaticUtils.put("set-word-${VocabularyHelper.get().currentPart?.id}", -1)
                        SPUtils.getInstance()
                            .put("${UserManager.getInstance(Utils.getApp()).user!!.username}-set-segment-${VocabularyHelper.get().currentPart?.id}",
                                -1)
                        SPUtils.getInstance()
                            .put("${UserManager.getInstance(Utils.getApp()).user!!.username}-set-wordcards-${VocabularyHelper.get().currentPart?.id}",
                                "")
                        LiveEventBus.get(CloseSelf, String::class.java).post("")
                        startActivity(Intent(this@TestingActivity,
                            PartCompleteActivity::class.java)
                            .putExtra("result", result))
                    }
                }
                // The popup closes and the screen finishes half a second later.
                popupView!!.postDelayed({
                    popupView!!.dismissWith { finish() }
                }, 500)

            }
        })
        // A session restored with every question already answered goes straight to submission
        // without showing a question, so startTime stays 0.
        if (checkIfSubmitTestResult()) return
        updateStarUI(currentTestPosition)
        showTitle()
        showQuestion(testings[nextTestPosition], true)
    }

    private fun checkIfSubmitTestResult(): Boolean {
        // nextTestPosition equals testCount only once the last question has been answered or
        // skipped.
        if (nextTestPosition == testCount) {
            stashTesting()
            return true
        }
        return false
    }

    private fun loadHistoryResults() {
        val sp = SPStaticUtils.getString("test-history-$segmentId", "")
        // An empty history leaves nothing to restore; otherwise the parsed list replaces
        // wordResults and the counts are rebuilt from it.
        if (sp!!.isNotEmpty()) {
            wordResults.clear()
            wordResults.addAll(
                GsonUtils.fromJson(sp,
                    object : TypeToken<ArrayList<WordResult>>() {}.type
                )
            )
            calculateRightAndWrongCount()
        }
    }

    private fun showQuestion(question: Testing, first: Boolean) {
        Timber.tag(LOG_TAG).i(question.toString())

        if (first)
            startTime = System.currentTimeMillis()

        // Type 2 questions pick up an environment switch made earlier in the session through the
        // shared VocabularyHelper flag.
        if (question.type == 2 && VocabularyHelper.get().isChangeEnvironment) {
            question.changeEnvironment()
        }
        currentTesting = question
        // The first question adds the fragment and later ones replace it; commitNow attaches the
        // new fragment synchronously before returning.
        if (testingFragment == null) {
            testingFragment = BaseTestingFragment.newInstance(question).apply {
                autoPlay = true
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment, this)
                    .commitNow()
            }
        } else {
            testingFragment = BaseTestingFragment.newInstance(question).apply {
                autoPlay = true
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment, this)
                    .commitNow()
            }
        }
    }

    override fun initView() {
        viewUtil = LoadViewUtil.init(this)
        findViewById<ImageButton1>(R.id.back_bar).visibility = View.GONE
        findViewById<ImageButton>(R.id.back).visibility = View.VISIBLE
        findViewById<View>(R.id.share).visibility = View.GONE
        wordVM = ViewModelProviders.of(this)[WordVM::class.java]
        // The starred id is toggled on every Testing that shares it, so repeated words in the list
        // stay in step.
        wordVM!!.wordStarData.observe(this, Observer<StarResult> { (first) ->
            for (testing in testings) {
                if (testing.id == first) {
                    testing.isWordFavorited = !testing.isWordFavorited
                }
            }
            updateStarUI(currentTestPosition)
        })
        val ivStar = findViewById<WordStatisticsView>(R.id.statisticView).findViewById<View>(R.id.ivStar)
        // Sends the current favorite state along with the id; the flag itself flips only when
        // wordStarData emits.
        ivStar.setOnClickListener { wordVM!!.starWords(currentTesting!!.id, currentTesting!!.isWordFavorited) }
        KeyboardUtils.registerSoftInputChangedListener(this
        ) { height ->
            if (height > 0) {
                findViewById<ScrollView>(R.id.sv).scrollTo(0, findViewById<ScrollView>(R.id.sv).maxScrollAmount)
            }
        }
        findViewById<ImageButton>(R.id.back).setOnClickListener { onBackPressed() }
    }

    private fun updateStarUI(position: Int) {
        val testing = testings[position]
        findViewById<WordStatisticsView>(R.id.statisticView).setup(rightCount, wrongCount, testing.isWordFavorited)
    }

    fun showNextTesting() {
        // Submits instead of advancing once the last question is done.
        if (checkIfSubmitTestResult()) return
        currentTestPosition++
        showTitle()
        // A skipped question advances both positions and recurses, so the title counts it too.
        // Example: after answering index 2, current becomes 3; if index 3 is skipped, next becomes
        // 4, the recursion sets current to 4 and shows index 4 as 5/10.
        if (testings[nextTestPosition].skip) {
            nextTestPosition++
            showNextTesting()
        } else {
            showQuestion(testings[nextTestPosition], false)
        }
    }

    private fun showTitle() {
        val textView = findViewById<TextView>(R.id.tv_bar)
        // Shows a one-based counter, so position 0 of 10 reads 1/10.
        textView.text = "" + (currentTestPosition + 1) + "/" + testCount
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared environment flag so the next session starts without the switch.
        VocabularyHelper.get().isChangeEnvironment = false
        KeyboardUtils.fixSoftInputLeaks(this)
        testingFragment?.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun stashTesting() {
        // With no recorded answers, nothing is submitted and no popup appears.
        if (!hasClickToStash && wordResults.size > 0) {
            hasClickToStash = true
            // The final flag is 1 for the last group of the part and 0 otherwise.
            wordVM!!.submitTrainResult(segmentId, Gson().toJson(TrainResult(calculateTestMillis(),
                wordResults,
                if (isLastGroup) 1 else 0)))
            // The loading popup cannot be closed by back presses or outside touches; the submit
            // observer checks for it before acting on a returned result.
            popupView = XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading("正在提交结果")
                .show()
        }
    }

    /**
     * 本次单词练习的作答时间
     * NOTE: 由于Int能表示的时间最大70年，因此不考虑越界问题
     * @return 单位：秒；未记录开始时间时返回1
     */
    private fun calculateTestMillis(): Int {
        // Example: 95,400 ms elapsed gives 95. Integer division drops the remainder, so less than
        // one second gives 0.
        return if (startTime > 0) ((System.currentTimeMillis() - startTime) / 1000).toInt() else 1
    }

    /*触发回答逻辑*/
    fun submitAnswer(answer: Any) {
        VoiceHelper.get().playAnswerSound(isAnswerRight(answer))
        // isRedo is read before nextTestPosition moves, so the first answer appends and any
        // further answer to the same question overwrites.
        modifyWordResults(answer, isRedo)
        // Counts are recomputed from the whole list rather than adjusted, which keeps them correct
        // after a redo.
        calculateRightAndWrongCount()
        updateStarUI(currentTestPosition)
        if (!isRedo)
            nextTestPosition++
    }

    /**
     * 校验是否回答正确并生产对应result
     * @param answer true 或 0-100的得分 （测试逻辑只需要验证：①是否给出答案 ②是否回答正确）
     */
    private fun modifyWordResults(answer: Any?, isRedo: Boolean) {
        if (isRedo) {
            // A redo overwrites the stored answer instead of appending, so wordResults keeps one
            // entry per answered question. The current question's answer is the last entry, as
            // skipped questions have none.
            if (wordResults.last().switched != null) {
                wordResults[wordResults.lastIndex] = WordResult(currentTesting!!.id, 2, 0,
                    Switched(currentTesting!!.type, if (isAnswerRight(answer)) 1 else 0))
            } else {
                wordResults.last().result = answer
            }
            return
        }

        val testing = currentTesting!!
        val wordResult: WordResult
        // Questions whose rawType is not -1 are stored with type 2 and a Switched that holds only
        // right or wrong. Others keep the raw answer, a Boolean or a score.
        if (testing.rawType != -1) {
            wordResult = WordResult(testing.id, 2, 0, Switched(testing.type, if (isAnswerRight(answer)) 1 else 0))
        } else {
            wordResult = WordResult(testing.id, testing.type, answer, null)
        }
        wordResults.add(wordResult)
    }

    /**
     * 是否是重做
     */
    private val isRedo: Boolean
        private get() = nextTestPosition != currentTestPosition

    //#region TestResult的判断逻辑
    /*answer的类型一定不为空*/
    private fun isAnswerRight(answer: Any?): Boolean {
        // A score must exceed 60, so 60 counts as wrong and 61 as right; any other type throws.
        return if (answer is Boolean) {
            answer
        } else if (answer is Number) {
            answer.toInt() > 60
        } else {
            throw IllegalArgumentException("Argument can only be Boolean or Numberical.")
        }
    }

    /**
     * 根据wordResults计算对和错的数量
     */
    private fun calculateRightAndWrongCount() {
        rightCount = 0
        wrongCount = 0
        for (wordResult in wordResults) {
            val switched = wordResult.switched
            // A Switched result counts as right when its result is non-zero; a plain result goes
            // through the same Boolean-or-score rule.
            val isAnswerRight = isAnswerRight(if (switched == null) wordResult.result else switched
                .result != 0)
            if (isAnswerRight) ++rightCount else ++wrongCount
        }
    }

    //#endregion
    override fun onBackPressed() {
        VoiceHelper.get().stop()
        VoiceHelper.get().stopSound()
        isBackpressed = true
        // Saves answers and position before finishing, so the next launch for this segment resumes
        // from here.
        SPStaticUtils.put("test-history-$segmentId", GsonUtils.toJson(wordResults))
        SPStaticUtils.put("test-position-$segmentId", nextTestPosition)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleChangeEnvironmentMessage(message: ChangeEnvironmentMessage) {
        // Setting the shared flag makes later type 2 questions switch as they are shown. The
        // current question switches whatever its type and is redrawn in a fresh fragment.
        VocabularyHelper.get().isChangeEnvironment = true
        currentTesting!!.changeEnvironment()
        testingFragment = BaseTestingFragment.newInstance(currentTesting!!).apply {
            autoPlay = true
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, this)
                .commitNow()
        }
    }

    companion object {
        const val LOG_TAG = "单词-单词练习页面"
        /**
         * Channel keys for the LiveEventBus events posted by the submit observer.
         */
        const val CloseSelf = "CloseSelf"
        const val RefreshSet = "RefreshSet"
        const val NextGroup = "NextGroup"
        fun startTesting(
            context: Context,
            testings: ArrayList<Testing>,
            segmentId: Int,
            isLastGroup: Boolean,
        ) {
            // The extras use the same keys that initData reads.
            context.startActivity(Intent(context, TestingActivity::class.java)
                .putParcelableArrayListExtra("tests", testings)
                .putExtra("segmentId", segmentId)
                .putExtra("isLastGroup", isLastGroup)
            )
        }
    }
}
