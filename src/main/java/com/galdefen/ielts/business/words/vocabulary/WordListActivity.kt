/*
 * Shows the vocabulary sets for one score band and dictionary as a two-column list with per-set
 * progress bars. initView reads the score and dictionary id from the launching intent, then
 * triggers a SmartRefresh auto-refresh whose onRefresh callback asks WordVM for the list. wordVM
 * is lateinit, so initData must have created it before that callback runs. Results arrive through
 * wordPartListData, which refills the shared list behind the RecyclerView adapter and updates the
 * learned-count, accuracy and medal header. Tapping a set stores it in VocabularyHelper before
 * opening LessonActivity, and a RefreshSet event on LiveEventBus reloads page 1.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.edu.todo.vm.WordVM
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.androidktx.core.appendColorSpan
import com.lxj.androidktx.core.bindData
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.itemClick
import com.lxj.androidktx.core.loge
import com.lxj.androidktx.core.putBoolean
import com.lxj.androidktx.core.sp
import com.lxj.androidktx.core.vertical
import com.lxj.androidktx.livedata.StateLiveData
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.lesson.view.LessonActivity
import kotlinx.android.synthetic.main.word_word_list_activity.*
import timber.log.Timber

class WordListActivity : BasicActivity(), OnRefreshLoadMoreListener {
    override fun getContentId(): Int = R.layout.word_word_list_activity

    /**
     * Score band text from the intent, used for the title, every list request and the analytics
     * event; empty when the extra is absent.
     */
    private var score: String = ""
    /**
     * Dictionary id from the intent, 0 when missing; sent with every list request and copied into
     * VocabularyHelper when a set is tapped.
     */
    private var dict_id = 0
    /**
     * Page counter read by the data observer: 1 means the next result replaces the list, and any
     * higher value appends to it.
     */
    var page = 1
    private lateinit var wordVM: WordVM
    /**
     * Backing data of the adapter bound in initData; it is mutated in place, so changes show only
     * after notifyDataSetChanged.
     */
    val list = mutableListOf<WordPart>()
    var buttonClickEvent = ButtonClickEvent("词汇set页面")

    override fun initView() {
        super.initView()
        showContent()
        hideTitleBar()

        // A missing extra leaves score empty, so the title shows only the suffix.
        score = intent.getStringExtra(SCORE_ID) ?: ""
        dict_id = intent.getIntExtra(DICT_ID, 0)
        title_bar.setTitle(score + "分词汇")

        word_book_button.setOnClickListener {
            WordBookActivity.start(it.context)

            buttonClickEvent.track("单词本")
        }

        smartRefresh.setOnRefreshLoadMoreListener(this)
        // Starts a refresh after 200 ms, which calls onRefresh and loads page 1; this is the only
        // load started on launch.
        smartRefresh.autoRefresh(200)
    }

    override fun initData() {
        wordVM = ViewModelProviders.of(this)[WordVM::class.java]

        wordVM.wordPartListData.state.observe(this, Observer {
            when (it) {
                StateLiveData.State.Success -> showContent()
                // Both indicators are finished here as well, so the spinners stop when a request
                // fails.
                StateLiveData.State.Error -> {
                    smartRefresh.finishLoadMore()
                    smartRefresh.finishRefresh()
                    showError()
                }
                else -> {}
            }
        })

        wordVM.wordPartListData.observe(this, Observer {
            // Page 1 clears the list before adding; later pages append. data is asserted non-null,
            // so a result without data throws here.
            if (page == 1) {
                list.clear()
            }
            list.addAll(it.data!!)
            rv.adapter?.notifyDataSetChanged()
            smartRefresh.finishLoadMore()
            smartRefresh.finishRefresh()
            // Example: meta null or current_page 1 turns load-more off; current_page 3 with
            // has_more false shows the no-more-data state instead.
            if (it.meta == null || it.meta.current_page <= 1) {
                smartRefresh.setEnableLoadMore(false)
            } else if (!it.meta.has_more) {
                smartRefresh.setNoMoreData(true)
            }

            it.meta?.let {

                val hasLearnText = "已学  "
                //设置有几个的时候要重新setText,清除原来之前的颜色 否则之前的颜色可能会影响后面的颜色
                tvAlreadyLearn.setText(hasLearnText)
                tvRightRating.setText("练习正确率  ")
                // The counts are appended after the labels were reset above, so repeated results
                // do not pile up text.
                tvAlreadyLearn.appendColorSpan("${it.learned_count}词", Color.BLACK)
                tvRightRating.appendColorSpan("${it.rate}", Color.BLACK)
                // Matches the exact float score; status 1 picks the light medal. A null score or
                // any value outside these eight leaves the image unchanged.
                when (it.score) {
                    3.0f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_3_light else R.drawable.ic_medal_3)
                    4.0f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_4_light else R.drawable.ic_medal_4)
                    5.0f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_5_light else R.drawable.ic_medal_5)
                    5.5f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_55_light else R.drawable.ic_medal_55)
                    6.0f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_6_light else R.drawable.ic_medal_6)
                    6.5f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_65_light else R.drawable.ic_medal_65)
                    7.0f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_7_light else R.drawable.ic_medal_7)
                    7.5f -> ivImage.setImageResource(if (it.status == 1) R.drawable.ic_medal_75_light else R.drawable.ic_medal_75)
                }
                // The listener is replaced on each result and captures that meta. Status 0 opens
                // NoMedalPopup, any other status opens MedalPopup, where score, learned_count and
                // ranking are asserted non-null, so a missing one throws on tap.
                ivImage.click { _ ->
                    buttonClickEvent.track("分数段勋章")
                    if (it.status == 0) {
                        XPopup.Builder(this)
                            .asCustom(NoMedalPopup(this))
                            .show()
                    } else {
                        XPopup.Builder(this)
                            .asCustom(
                                MedalPopup(
                                    it.score!!,
                                    it.learned_count!!,
                                    it.ranking!!,
                                    this
                                )
                            )
                            .show()
                    }
                }
            }
        })

        // Any RefreshSet event reloads page 1 the same way as onRefresh; the posted string is
        // ignored.
        LiveEventBus.get("RefreshSet", String::class.java).observe(this, Observer {
            page = 1
            wordVM.getWordPartList(dict_id, score)
        })

        // Two-column vertical layout bound to list, so the observer's in-place changes feed it.
        rv.vertical(2)
            .bindData<WordPart>(
                list,
                R.layout.item_word_list,
                { holder, item, index ->
                    Timber.tag(LOG_TAG).i(item.toString())
                    // Right answers fill the primary bar and right plus wrong the secondary bar,
                    // out of count. Example: count 20, right 8, wrong 3 gives 8 and 11 of 20.
                    holder.getView<ProgressBar>(R.id.pb).run {
                        max = item.count
                        progress = item.right_count
                        secondaryProgress = item.wrong_count + item.right_count
                    }
                    holder.getView<TextView>(R.id.name).text = item.display_name
                }
            )
            .itemClick<WordPart>({ items, holder, pos ->
                VocabularyHelper.get().setCurrentDictId(dict_id)
                // The dictionary, tapped part, its index and the whole list are stored in
                // VocabularyHelper before startLesson is called.
                VocabularyHelper.get().currentPart = items[pos]
                VocabularyHelper.get().partIndex = pos
                VocabularyHelper.get().partList = items
                LessonActivity.startLesson(this, "")

                buttonClickEvent.track("进入set")

                // Analytics event carrying the score and the set name; an out-of-range pos falls
                // back to an empty name.
                DataStatistics.getInstance().track("AppWordSetClick", JsonObject().apply {
                    addProperty("score", score)
                    addProperty("set_name", items.getOrNull(pos)?.display_name ?: "")
                })
            })


    }


    private fun showGuidePop() {
        if (!sp().getBoolean("show_guide", false)) {
            sp().putBoolean("show_guide", true)
            rv.postDelayed({
                if (rv.childCount == 0) {
                    return@postDelayed
                }
                var location = intArrayOf(0, 0)
                var item = rv.getChildAt(0)
                item.getLocationInWindow(location)
                loge("location: ${location[0]} ${location[1]}")
                XPopup.Builder(this@WordListActivity)
                    .asCustom(
                        GuidePopup(
                            this@WordListActivity,
                            Rect(
                                location[0],
                                location[1],
                                location[0] + item.measuredWidth,
                                location[1] + item.measuredHeight
                            )
                        )
                    )
                    .show()
            }, 1000)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting page makes the observer replace the list with the next result.
        page = 1
        wordVM.getWordPartList(dict_id, score)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advancing page makes the observer append the next result instead of clearing the list.
        page += 1
        wordVM.getWordPartList(dict_id, score)

    }

    companion object {
        private const val LOG_TAG = "单词-词汇set页面"
        private const val SCORE_ID = "score_id"
        private const val DICT_ID = "dict_id"
        /**
         * Launches the activity with both extras, then stores score and dictionary in
         * VocabularyHelper.
         */
        fun start(context: Context, scoreId: String, dictId: Int) {
            context.startActivity(
                Intent(
                    context,
                    WordListActivity::class.java
                ).putExtra(SCORE_ID, scoreId).putExtra(DICT_ID, dictId)
            )
            try {
                // toFloat throws NumberFormatException for text that is not a number. The catch
                // stops it there, but setCurrentDictId is then skipped while the activity has
                // already been started.
                VocabularyHelper.get().setCurrentScore(scoreId.toFloat())
                VocabularyHelper.get().setCurrentDictId(dictId)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
