/*
 * Shows the results of a finished practice part. initData reads a SubmitResult from the intent,
 * fills the summary texts and sends a finish event to DataStatistics. It then splits the words
 * into an all-words list and a wrong-words list, which become the two tabs of the pager. The retry
 * button restarts a lesson with the words of the selected tab. The continue button advances
 * VocabularyHelper's shared part index, or opens the score page on the last part. Both buttons
 * close this screen, except when a retry from an empty wrong tab is answered with a dialog.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.edu.todo.bean.SubmitResult
import com.edu.todo.ielts.service.statistics.DataStatistics
import com.edu.todo.vm.ShareHistoryEntity
import com.google.gson.JsonObject
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.toJson
import com.lxj.androidktx.core.toast
import com.lxj.xpopup.XPopup
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.fragment.PartListFragment
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import com.galdefen.ielts.business.words.vocabulary.lesson.view.LessonActivity
import kotlinx.android.synthetic.main.activity_part_complete.*

class PartCompleteActivity : BasicActivity() {

    // Filled from the "result" intent extra in initData; the retry handler and the share popup
    // read it.
    private var result: SubmitResult? = null
    // Holds the tab pages in the same order as PartAdapter's titles: index 0 shows all words,
    // index 1 shows the wrong words.
    private val fragments = ArrayList<Fragment>()
    // Words whose status is 2, collected in initData; this list fills the second tab and decides
    // whether a retry has anything wrong to repeat.
    private var wrongList: ArrayList<WordCard> = arrayListOf()

    override fun getContentId(): Int = R.layout.activity_part_complete

    override fun initView() {
        super.initView()
        setActivityTitle("练习结果")
        showContent()

        tvRetry.click {
            // With no wrong words, a retry from the wrong-answers tab only shows a praise dialog
            // and returns early, so the activity stays open; on the first tab it falls through and
            // retries everything.
            if (wrongList.isEmpty()) {
                if (pager.currentItem == 1) {
                    val popup = XPopup.Builder(this)
                    val confirmPopup = ConfirmPopup(this)
                    confirmPopup.setup(
                        "",
                        "你太棒了，没有错词",
                        "",
                        false,
                        "好的",
                        object : ConfirmPopup.ClickListener {
                            override fun rightClick() {
                                confirmPopup.dismiss()
                            }

                        },
                    )
                    popup.asCustom(confirmPopup).show();
                    return@click
                }
            }
            // Tab 0 retries every word of the result; tab 1 retries only the status-2 words.
            // Either set reaches the lesson as a JSON array of ids.
            if (pager.currentItem == 0) {
                LessonActivity.startLesson(this, result!!.words.map { it.id }.toJson())
            } else {
                result!!.words.filter { it.status == 2 }
                    .let {
                        LessonActivity.startLesson(this, it.map { it.id }.toJson())
                    }
            }
            // Reached after either retry path, so this results screen closes once the new lesson
            // has been started.
            finish()
        }
        tvGoOn.click {
            // When partList is null no new screen is started and the activity only finishes.
            VocabularyHelper.get().partList?.let {
                // On the last part the band is finished: a toast and the band's score card. The activity still finishes below.
                if (VocabularyHelper.get().partIndex == it.size - 1) {
                    toast("当前是最后一个Set了！")
                    startActivity(android.content.Intent(this, ScoreCompleteActivity::class.java).putExtra("result", result))
                } else {
                    VocabularyHelper.get().apply {
                        // partIndex is incremented before currentPart is read, so with index 2 of
                        // 5 parts currentPart becomes partList[3].
                        partIndex++
                        currentPart = it.get(partIndex)
                    }
                    // The next part's lesson loads that part's words.
                    LessonActivity.startLesson(this, "")
                }
            }
            finish()
        }
    }

    private fun showSharePopup() {
        // Shares only when a result exists and its part status is not 0; part and score are then
        // asserted non-null, and the title falls back to an empty string when there is no current
        // part.
        if (result != null && result?.part?.status != 0) {
            val popup = XPopup.Builder(this)
            val mResult = result!!
            val shareEntity = ShareHistoryEntity(
                id = mResult.id,
                part = mResult.part!!,
                right_count = mResult.right_count,
                wrong_count = mResult.wrong_count,
                status = mResult.status,
                score = mResult.score!!.score,
                isReward = true,
                title = VocabularyHelper.get().currentPart?.display_name ?: ""
            )
            popup.asCustom(PartCompletePopup(shareEntity,"完成单词练习页面",this))
                .show()
        }
    }

    override fun initData() {
        // The extra is cast directly to SubmitResult, so it has to be present and of that type.
        result = intent.getSerializableExtra("result") as SubmitResult
        tvName.text =
            "学习范围：${result?.score?.score}-${VocabularyHelper.get().currentPart?.display_name}"
        tvTime.text =
            "单词数量：${result?.words?.size}\n练习时长：${TimeUtil.getFormatTime(result?.time!! * 1000L)}"
        tvWrong.text = "${result?.wrong_count}"
        tvRight.text = "${result?.right_count}"

        DataStatistics.getInstance().run {
            val data = JsonObject()
            val score = result?.score?.score ?: ""
            data.addProperty("score", score)
            // set_name is the range with the score text and hyphens removed: range "6.5-Set 1"
            // with score "6.5" gives "Set 1"; a missing range gives an empty string.
            val part =
                result?.range?.replace(score, "")?.replace("-", "") ?: ""
            data.addProperty("set_name", part)
            // is_first is true only when the part status is 2.
            data.addProperty("is_first", result?.part?.status == 2)
            track("AppWordSetFinish", data)
        }

        result?.words?.forEach {
            if (it.status == 2) {
                wrongList.add(it)
            }
        }

        // Both fragments have to be added before the adapter is set, because getItem indexes this
        // list by tab position.
        fragments.add(PartListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("data", result?.words)
            arguments = bundle
        })
        fragments.add(PartListFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable("data", wrongList)
            arguments = bundle
        })
        pager.adapter = PartAdapter()
        // Binding the tabs to the pager takes their labels from PartAdapter.getPageTitle.
        tabLayout.setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    inner class PartAdapter : FragmentPagerAdapter(supportFragmentManager) {

        /**
         * The number of titles fixes the page count at two, which matches the two fragments added
         * in initData.
         */
        private val titles = arrayListOf("全部", "答错")

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int = titles.size

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
