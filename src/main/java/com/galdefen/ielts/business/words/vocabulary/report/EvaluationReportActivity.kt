/*
 * Shows the vocabulary test report for the test id passed in the launch intent, filling the score,
 * date, duration, level highlight and study suggestions from ReportViewModel's reportLiveData.
 * onCreate gets the view model and the id, inflates the layout and wires every listener in
 * initView. onResume asks getData for the report until the live data reports a successful load,
 * and the state frame's reload listener sends the same request. All four share actions go through
 * getSnapshot, which shows the QR block, hides both action buttons, captures content_container as
 * a bitmap and then restores those views.
 */
package com.galdefen.ielts.business.words.vocabulary.report

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.lxj.androidktx.core.toBitmap
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.framework.util.AppExecutors
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.android.share.Share
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.SharePopup
import com.galdefen.ielts.business.words.vocabulary.WordListActivity
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialTestingResult
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.concurrent.TimeUnit

class EvaluationReportActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key written by start and read back in onCreate.
         */
        private const val TEST_ID = "test_id"

        @JvmStatic
        fun start(context: Context, testId: String) {
            context.startActivity(Intent(context, EvaluationReportActivity::class.java).apply {
                putExtra(TEST_ID, testId)
            })
        }
    }

    private lateinit var reportViewModel: ReportViewModel
    /**
     * Set once in onCreate and reused for every later getData call from onResume and from reload.
     */
    private var testId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportViewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
        // If the extra is missing, the id falls back to "0", which is then requested like any
        // other id.
        testId = intent.getStringExtra(TEST_ID)?: "0"
        setContentView(R.layout.vo_fragment_evaluation_report)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.share_button).setOnClickListener {
            XPopup.Builder(this).asCustom(SharePopup(this).apply {
                sharePopupListener = object : SharePopup.SharePopupListener {
                    override fun onDownClick() {
                        getSnapshot { bitmap ->
                            Share.saveImageToPhone(this@EvaluationReportActivity, "单词评测报告页面", bitmap)
                        }
                    }

                    override fun onCircleClick() {
                        getSnapshot { bitmap ->
                            Share.shareImage(this@EvaluationReportActivity, "单词评测报告页面", 0, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap)
                        }
                    }

                    override fun onFriendClick() {
                        getSnapshot { bitmap ->
                            Share.shareImage(this@EvaluationReportActivity, "单词评测报告页面", 0, SHARE_MEDIA.WEIXIN, bitmap)
                        }
                    }

                    override fun onWeiBoClick() {
                        getSnapshot { bitmap ->
                            Share.shareImage(this@EvaluationReportActivity, "单词评测报告页面", 0, SHARE_MEDIA.SINA, bitmap)
                        }
                    }

                    private fun getSnapshot(action: (Bitmap) -> Unit) {
                        // The view changes run on the main thread. The inner post on
                        // learn_right_now runs the capture in a later message, which gives the new
                        // visibilities a chance to be laid out before toBitmap draws
                        // content_container.
                        AppExecutors.mainHandler().post { with(this@EvaluationReportActivity) {
                            findViewById<LinearLayout>(R.id.qr_code_content).visibility = View.VISIBLE
                            findViewById<QMUIRoundButton>(R.id.test_again).visibility = View.GONE
                            findViewById<QMUIRoundButton>(R.id.learn_right_now).visibility = View.GONE
                            findViewById<QMUIRoundButton>(R.id.learn_right_now).post {
                                // The action gets the bitmap before the QR block is hidden and the
                                // buttons come back, so the snapshot contains the QR block and
                                // neither button.
                                action.invoke(findViewById<LinearLayout>(R.id.content_container).toBitmap())
                                findViewById<LinearLayout>(R.id.qr_code_content).visibility = View.GONE

                                findViewById<QMUIRoundButton>(R.id.test_again).visibility = View.VISIBLE
                                findViewById<QMUIRoundButton>(R.id.learn_right_now).visibility = View.VISIBLE
                            }
                        } }

                    }

                }
            }).show()
            // Counted on every share_button tap, whether or not an option in the popup is then
            // chosen.
            ButtonClickEvent("单词评测报告页面").track("分享测评报告")
        }

        findViewById<QMUIRoundButton>(R.id.test_again).setOnClickListener {
            // 重新测试
            InitialTestingActivity.start(this)
        }
        findViewById<QMUIRoundButton>(R.id.learn_right_now).setOnClickListener {
            // 马上学习
            reportViewModel.reportLiveData.value?.data?.let {
                WordListActivity.start(this, it.recommend.score, it.recommend.dict_id)
            }
        }
        // Reloads the avatar on every user emission. The default icon shows while loading and when
        // loading fails.
        getUserManager(this).userLiveData.observe(this, Observer { user ->
            Glide.with(findViewById<QMUIRadiusImageView>(R.id.user_icon))
                .load(ImageUrlUtil.getUrl(user.headUrl))
                .error(R.drawable.app_default_user_icon)
                .placeholder(R.drawable.app_default_user_icon)
                .into(findViewById<QMUIRadiusImageView>(R.id.user_icon))
        })
        // Holds only the direct children of stage_parent whose tag is "score", in layout order.
        // conertLevelToIndex gives positions in this list.
        val scoreViews =
            findViewById<QMUIRoundLinearLayout>(R.id.stage_parent).children.filter { it.tag == "score" }
                .toList()

        findViewById<StateFrameLayout>(R.id.status_frame).setOnReloadListener(object : StateFrameLayout.OnReloadListener{
            override fun onReload(v: View) {
                reportViewModel.getData(testId)
            }

        })
        // The state frame is registered as an observer of the same live data, so it receives each
        // report update alongside the observer below.
        reportViewModel.reportLiveData.observe(this,findViewById<StateFrameLayout>(R.id.status_frame))

        reportViewModel.reportLiveData.observe(this, Observer {
            it.data?.let { data ->
                findViewById<TextView>(R.id.score).text = data.vocabulary
                // Keeps the text before the first space. For "X Y" it shows "X", and with no space
                // split returns the whole string.
                findViewById<TextView>(R.id.date).text = try {
                    data.created_at.date.split(" ")[0]
                } catch (e: Exception) {
                    data.created_at.date
                }
                // Treats duration as a count of seconds. For "45" it shows 45秒. For "125" the
                // count is at least 60 and under 3600, so minutes is 2 and second is 125 − 120 =
                // 5, giving 2分5秒. Values of 3600 or more show the over-one-hour text. A null or
                // non-numeric value sets the text to null.
                findViewById<TextView>(R.id.duration).text = data.duration?.let { duration ->
                    duration.toIntOrNull()?.toLong()?.let {
                        when {
                            it < TimeUnit.MINUTES.toSeconds(1) -> {
                                "${it}秒"
                            }
                            it < (TimeUnit.HOURS.toSeconds(1)) -> {
                                val minutes = TimeUnit.SECONDS.toMinutes(it)
                                // TimeUnit.SECONDS.toSeconds(it) returns it unchanged, so this is
                                // the remainder after whole minutes.
                                val second = TimeUnit.SECONDS.toSeconds(it) - TimeUnit.MINUTES.toSeconds(minutes)
                                "${minutes}分${second}秒"
                            }
                            else -> {
                                "大于1小时"
                            }
                        }
                    }
                }

                // When the index is beyond the collected score views, getOrNull returns null and
                // no view is recoloured.
                scoreViews.getOrNull(conertLevelToIndex(data.level))?.apply {
                    val drawable = background as QMUIRoundButtonDrawable
                    // The colour literal is a Long because it exceeds Int range. toInt keeps the
                    // same 32 ARGB bits, with full alpha.
                    drawable.setBgData(ColorStateList.valueOf(0xff00bfd2.toInt()))
                    background = drawable
                }
                findViewById<TextView>(R.id.tvSuggestLevel).text = data.suggestions.dictionary
                findViewById<TextView>(R.id.tvSuggestDuration).text =
                    data.suggestions.learning_duration
                findViewById<TextView>(R.id.tvSuggestMethod).text =
                    data.suggestions.learning_method
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refetches on each resume while there has been no successful load, which covers the first
        // start and returning after a failure. Once a load succeeds, resuming does not request
        // again.
        if (!reportViewModel.reportLiveData.isLoadSuccess) {
            reportViewModel.getData(testId)
        }
    }

    /**
     * Maps the level string to a position in scoreViews: "50-" and "60-" both give 0, "60" through
     * "100" give 1 to 5, and any other value, including an empty one, gives 6.
     */
    private fun conertLevelToIndex(level: String): Int {
        return when (level) {
            "50-", "60-" -> {
                0
            }
            "60" -> {
                1
            }
            "70" -> {
                2
            }
            "80" -> {
                3
            }
            "90" -> {
                4
            }
            "100" -> {
                5
            }
            else -> {
                6
            }
        }
    }
}
