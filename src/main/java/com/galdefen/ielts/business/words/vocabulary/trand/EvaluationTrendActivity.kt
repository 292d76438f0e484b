/*
 * Shows the latest vocabulary score, a chart of past tests, and buttons to start a test or open
 * the history. historyLiveData is observed twice: the StateFrameLayout handles the loading and
 * error states, and a lambda fills the score, chart and empty-state views. Loading starts in
 * onResume, not in onCreate.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.edu.todo.ielts.framework.views.PressAlphaTextView
import com.edu.todo.ielts.framework.views.StateFrameLayout
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingActivity
import com.galdefen.ielts.business.words.vocabulary.initial.view.InitialTestingHistoryActivity

class EvaluationTrendActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EvaluationTrendActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var viewModel: EvaluationTrendViewModel
    private val buttonClickEvent = ButtonClickEvent("极速测评首页")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.word_evaluation_trend_activity)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        // Scoped to this activity, so the loaded history survives a configuration change and
        // onResume then skips the request.
        viewModel = ViewModelProvider(this).get(EvaluationTrendViewModel::class.java)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }
        viewModel.historyLiveData.observe(this, findViewById<StateFrameLayout>(R.id.status_frame))
        findViewById<StateFrameLayout>(R.id.status_frame).setOnReloadListener(object : StateFrameLayout.OnReloadListener {
            override fun onReload(view: View) {
                viewModel.getTrendData()
            }
        })

        viewModel.historyLiveData.observe(this, Observer {
            // Empty and null data both count as no history. In that case the message shows and the
            // history button hides; the two views are always in opposite states.
            findViewById<TextView>(R.id.no_history_text).visibility = if (it.data.isNullOrEmpty()) View.VISIBLE else View.GONE
            findViewById<PressAlphaTextView>(R.id.look_history).visibility = if (it.data.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.data?.run {
                // The score comes from the first entry only. With an empty list this step is
                // skipped and the score text is left unchanged.
                firstOrNull()?.run {
                    findViewById<TextView>(R.id.score).text = vocabulary
                }
                // Each entry keeps only the text of endAt before its first space; a null endAt
                // gives the placeholder.
                val list = map {
                    TestRecorder(
                        it.id.toString(),
                        it.level,
                        it.vocabulary,
                        it.endAt?.split(" ")?.firstOrNull() ?: "xxxx-xx-xx"
                    )
                }
                // Keeps up to the first 20 entries and reverses them. With 25 entries, entries 0
                // to 19 remain and reach the chart as 19 down to 0.
                findViewById<ScoreTrendChart>(R.id.score_trend_chart).setTestRecorders(
                    list.take(20).reversed().toList(),
                    EvaluationTrendLabelClickListener()
                )
            }
        })

        findViewById<PressAlphaTextView>(R.id.start_evaluation).setOnClickListener {
            buttonClickEvent.track("开始测评")
            InitialTestingActivity.start(it.context)
        }

        findViewById<PressAlphaTextView>(R.id.look_history).setOnClickListener {
            buttonClickEvent.track("查看历史成绩")
            InitialTestingHistoryActivity.start(it.context)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return until a load succeeds, so a failed load is
        // retried when the user comes back.
        if (!viewModel.historyLiveData.isLoadSuccess) {
            viewModel.getTrendData()
        }
    }
}
