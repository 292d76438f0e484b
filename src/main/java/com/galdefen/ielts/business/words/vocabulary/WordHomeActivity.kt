/*
 * Shows the vocabulary home screen, a list of score levels for the current dictionary that WordVM
 * loads and WordHomeAdapter renders. The load state of wordHomeData switches the state frame
 * between loading, network error and content, and a reload asks WordVM again. Data is fetched on
 * every onResume, so the list refreshes each time the user comes back to this screen. Each result
 * sets the title, stores the scores in VocabularyHelper's shared instance and replaces the
 * adapter. A companion helper maps a score string to a display color.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.edu.todo.ielts.framework.views.ViewState
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.edu.todo.vm.WordVM
import com.lxj.androidktx.livedata.StateLiveData
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.home.WordHomeAdapter
import com.galdefen.ielts.business.words.vocabulary.home.WordHomeItemDecoration
import com.galdefen.ielts.business.words.vocabulary.trand.EvaluationTrendActivity
import kotlinx.android.synthetic.main.word_word_home_acitivty.*

class WordHomeActivity : AppCompatActivity() {
    private val buttonClickEvent = ButtonClickEvent("单词分级页面")
    private val wordVM by lazy { ViewModelProvider(this)[WordVM::class.java] }

    companion object {
        private const val TAG = "WordsActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, WordHomeActivity::class.java))
        }

        /**
         * Matches the exact string, so "5.5" gets its own color, while a value such as "4.5" or
         * "5" that is not listed falls through to the else color.
         */
        fun getScoreTextColor(score: String):Int{
            return when(score){
                "3.0" ->{
                    Color.parseColor("#ABC276")
                }
                "4.0" ->{
                    Color.parseColor("#E4CA00")
                }

                "5.0" ->{
                    Color.parseColor("#F3BA36")
                }

                "5.5" ->{
                    Color.parseColor("#E38D69")
                }

                "6.0" ->{
                    Color.parseColor("#A15DD0")
                }

                "6.5" ->{
                    Color.parseColor("#745CE0")
                }

                "7.0" ->{
                    Color.parseColor("#4D9FBD")
                }
                else -> {
                    Color.parseColor("#4EC271")
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        VocabularyHelper.loadConfig()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.word_word_home_acitivty)
        initView()
        initData()
    }


    private fun initView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(WordHomeItemDecoration())

        vocabulary_test_btn.setOnClickListener {
            buttonClickEvent.track("极速评测")
            EvaluationTrendActivity.start(it.context)
        }
    }

    private fun initData() {
        val wordHomeData = wordVM.wordHomeData
        // Only Loading, Error and Success change the frame; any other state leaves the current
        // view in place.
        wordVM.wordHomeData.state.observe(this) {
            when (it) {
                StateLiveData.State.Loading -> {
                    state_frame.showViewState(ViewState.LOADING)
                }
                StateLiveData.State.Error -> {
                    state_frame.showViewState(ViewState.NET_ERROR)
                }
                StateLiveData.State.Success -> {
                    state_frame.showViewState(ViewState.CONTENT)
                }
                else -> {
                }
            }
        }
        // Retry from the error view repeats the same request that onResume makes.
        state_frame.setOnReloadListener { wordVM.getWordHome() }


        wordHomeData.observe(this) {
            // A null result or a missing first entry leaves the previous title and list unchanged.
            it ?: return@observe
            val first = it.first ?: return@observe
            title_bar.setTitle(first.dictionary?.display_name)
            // The scores are kept on the shared VocabularyHelper so that other screens can read
            // them.
            VocabularyHelper.get().scoreList =  first.scores
            // Without a dictionary id, the adapter is given 0.
            val id = first.dictionary?.id ?: 0
            // A new adapter is built for each emission, so the list is rebuilt on every refresh.
            recycler_view.adapter = WordHomeAdapter(id, first.scores)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first load also happens here, because onCreate only sets up the observers.
        wordVM.getWordHome()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back event is tracked after super.onBackPressed, which has already begun finishing
        // the activity.
        buttonClickEvent.track("返回")
    }
}
