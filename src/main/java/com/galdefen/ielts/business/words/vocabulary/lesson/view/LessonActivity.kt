/*
 * Shows a part's word cards in pages of at most ten cards, with one ViewPager adapter per group,
 * and remembers where the learner stopped. Words come from the "words" Intent extra, from a JSON
 * copy kept in shared preferences, or from LessonPresenter. Every non-empty list goes through
 * showWordCards, which caches it, cuts it up with splitGroup and displays the current group with
 * showGroup. The group index, word position, filter, segment id and word list are stored under
 * keys built from the part id, so onCreate must set those keys before any stored property is read.
 * Event-bus messages move to the next group, close the screen or toggle favourite flags, and a new
 * filter from the filter screen reloads the words from the first card.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.galdefen.android.design.TitleBar
import com.galdefen.android.framework.user.UserManager
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.BaseActivity
import com.galdefen.ielts.business.words.vocabulary.ConfirmPopup
import com.galdefen.ielts.business.words.vocabulary.CustomPagerTransformer
import com.galdefen.ielts.business.words.vocabulary.EmptyException
import com.galdefen.ielts.business.words.vocabulary.LoadViewUtil
import com.galdefen.ielts.business.words.vocabulary.NetworkConnectionException
import com.galdefen.ielts.business.words.vocabulary.StarResult
import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper
import com.galdefen.ielts.business.words.vocabulary.VoiceHelper
import com.galdefen.ielts.business.words.vocabulary.WordFilterActivity
import com.galdefen.ielts.business.words.vocabulary.lesson.LessonContract
import com.galdefen.ielts.business.words.vocabulary.lesson.model.SetFilter
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import com.galdefen.ielts.business.words.vocabulary.lesson.presenter.LessonPresenter
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing
import com.galdefen.ielts.business.words.vocabulary.testing.view.TestingActivity
import java.util.Locale

class LessonActivity : BaseActivity(), LessonContract.View {

    val buttonClickEvent = ButtonClickEvent("单词卡页面")

    private var popup: ConfirmPopup? = null

    /**
     * Consecutive slices of totalWords, each holding up to ten cards, rebuilt by splitGroup;
     * groupIndex picks one of them.
     */
    var groups = mutableListOf<ArrayList<WordCard>>()
    private lateinit var mCardPageAdapter: CardPageAdapter
    /**
     * Index of the shown card within the current group, not within totalWords.
     */
    private var mCurrentPosition = 0
    private var mCurrentWord: WordCard? = null
    private var totalWords: List<WordCard>? = null
    /**
     * Set in showGroup and onPageSelected; the filter button stops this fragment's audio.
     */
    private lateinit var currentFragment: WordCardFragment

    private var wordCardsCount: Int = 0
    var currentGroup: List<WordCard>? = null
    /**
     * Segment id passed to TestingActivity; it is -1 when the words came in through the Intent.
     */
    private var segmentId = 0

    private lateinit var mLessonPresenter: LessonPresenter
    private var setFilter: SetFilter = SetFilter()

    private var currentPartId = 0

    var groupIndex = 0

    private lateinit var lastPositionKey: String
    private lateinit var lastIndexKey: String

    private lateinit var setFilterKey: String

    private lateinit var segmentIdKey: String

    private lateinit var cachedWordsKey: String

    private fun getLoginUser() = UserManager.getInstance(Utils.getApp()).user

    /**
     * Reads and writes go straight to shared preferences, so the value outlives the activity; the
     * key depends on the part but not on the user.
     */
    private var lastGroupIndex: Int
        get() {
            return SPStaticUtils.getInt(lastIndexKey)
        }
        set(pos) {
            SPStaticUtils.put(lastIndexKey, pos)
        }

    private val lastPosition: Int
        get() {
            return SPStaticUtils.getInt(lastPositionKey)
        }

    private var localStorageFilter: String?
        get() {
            return SPUtils.getInstance().getString(setFilterKey)
        }
        set(setFilter) {
            SPUtils.getInstance().put(setFilterKey, setFilter)
        }

    /**
     * Unlike the group and position keys, the segment id and cached words are keyed by user name
     * as well as part id, so each account on the device keeps its own cache.
     */
    private var cachedSegmentId: Int
        get() {
            return SPUtils.getInstance().getInt(segmentIdKey)
        }
        set(pos) {
            SPUtils.getInstance().put(segmentIdKey, pos)
        }

    private var cachedWords: String?
        get() {
            return SPUtils.getInstance().getString(cachedWordsKey)
        }
        set(data) {
            SPUtils.getInstance().put(cachedWordsKey, data)
        }

    /**
     * The keys are built before super.onCreate so they are ready before any stored property is
     * read; reading a lateinit key too early throws. If no part is selected, the part id falls
     * back to 0 and the activity finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        currentPartId = VocabularyHelper.get().currentPart?.id ?: 0
        lastIndexKey = "set-group-" + currentPartId
        lastPositionKey = "set-word-" + currentPartId
        setFilterKey = "set-" + currentPartId
        segmentIdKey = getLoginUser().username + "-set-segment-" + currentPartId
        cachedWordsKey = getLoginUser().username + "-set-wordcards-" + currentPartId
        super.onCreate(savedInstanceState)
        if (VocabularyHelper.get().currentPart == null) {
            finish()
        }
    }

    override val layoutId: Int
        get() = R.layout.word_word_lesson_activity

    override fun initData() {
        mCurrentPosition = intent.getIntExtra("index", 0)
        mCurrentWord = intent.getParcelableExtra("wordCard")

        // Moves forward one group and stores the new index. showGroup runs only while the index is
        // still inside groups. Returning the pager to page 0 first lets onPageSelected reset
        // mCurrentPosition when another page was showing.
        LiveEventBus.get("NextGroup", String::class.java).observe(this) {
            groupIndex++
            lastGroupIndex = groupIndex
            findViewById<ViewPager>(R.id.card_viewpager)!!.currentItem = 0
            if (groupIndex <= groups.size - 1) {
                showGroup()
            }
        }
        LiveEventBus.get("CloseSelf", String::class.java).observe(this) {
            finish()
        }

        // Flips is_favorited between 1 and 0 on each card whose id matches the starred word, both
        // in the whole list and in the shown group.
        LiveEventBus.get(WordCardFragment.UpdateStar, StarResult::class.java).observe(this) {
            val (wordId) = it
            totalWords?.forEach { card ->
                if (card.id == wordId) card.is_favorited = if (card.is_favorited == 1) 0 else 1
            }
            currentGroup!!.forEach { card ->
                if (card.id == wordId) card.is_favorited = if (card.is_favorited == 1) 0 else 1
            }
        }

        val lastPosition = lastPosition
        val lastGroupIndex = lastGroupIndex
        // A missing key reads as -1, so the stored group and word are only restored after a
        // position has been saved for this part, and only when the Intent names no card.
        if (lastPosition != -1 && !intent.hasExtra("index")) {
            mCurrentPosition = lastPosition
            groupIndex = lastGroupIndex
        }
        // Writing the resolved values back means the keys hold real indices after the first visit,
        // so a later opening without an "index" extra restores them.
        this.lastGroupIndex = groupIndex
        this.updateLastPosition(mCurrentPosition)

        // A non-empty stored JSON filter replaces the default SetFilter, so loads use the last
        // filter chosen for this part.
        val localStorageFilter = localStorageFilter
        if (localStorageFilter.isNullOrEmpty().not()) {
            setFilter = GsonUtils.fromJson(localStorageFilter, SetFilter::class.java)
        }

        mLessonPresenter = LessonPresenter()
        mLessonPresenter.attachView(this)

        // Intent words take priority over the cache. They are shown with segment id -1, which
        // showWordCards also stores, so a later opening without words skips the cache and asks the
        // presenter.
        val array = intent.getParcelableArrayListExtra<WordCard>("words")
        if (!array.isNullOrEmpty()) {
            showWordCards(-1, array)
        } else {
            if (VocabularyHelper.get().currentPart != null) {
                val cachedSegmentId = cachedSegmentId
                // A cached segment id other than -1 means a loaded list was saved, and that list
                // is shown again without a new load.
                if (cachedSegmentId != -1) {
                    val cachedStr = cachedWords
                    if (cachedStr!!.isNotEmpty()) {
                        val cachedList = GsonUtils.fromJson<ArrayList<WordCard>>(
                            cachedStr,
                            object : TypeToken<ArrayList<WordCard>>() {}.type
                        )
                        showWordCards(cachedSegmentId, cachedList!!)
                    }
                } else {
                    // Otherwise the words are requested from the presenter with the part id, the
                    // current filter and the wordIds extra, which startLesson in this class sets.
                    mLessonPresenter.loadWords(currentPartId, setFilter, intent.getStringExtra("wordIds"))
                }
            }
        }
    }

    override fun initView() {
        viewUtil = LoadViewUtil.init(this)
        this.showControlLayout()
        // Placeholder title until a group is shown; showTitle replaces it.
        findViewById<TitleBar>(R.id.title_bar).setTitle(getString(R.string.word_card_num, 0, 0))
        findViewById<ViewPager>(R.id.card_viewpager)!!.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Audio pauses as soon as the user starts to swipe.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        if (VoiceHelper.get().isPlaying()) {
                            VoiceHelper.get().pause(null, true)
                        }
                    }
                }

                // currentFragment is read before mCurrentPosition changes, so it holds the
                // fragment of the page being left. The new position is then saved so that
                // reopening returns to it.
                override fun onPageSelected(position: Int) {
                    currentFragment = mCardPageAdapter.getItem(mCurrentPosition) as WordCardFragment
                    mCurrentPosition = position
                    mCurrentWord = currentGroup!![mCurrentPosition]
                    this@LessonActivity.showControlLayout()
                    showTitle()
                    updateLastPosition(mCurrentPosition)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
        // A group never holds more than ten cards, so with a limit of ten every card fragment in
        // the group stays created while the user swipes.
        findViewById<ViewPager>(R.id.card_viewpager)!!.offscreenPageLimit = 10
        initOnClickEvents()
    }

    /**
     * Only hides the test button in the look-only state; nothing here makes it visible again.
     */
    private fun showControlLayout() {
        val wordState = VocabularyHelper.get().getWordsState()
        if (wordState == VocabularyHelper.STATE_LOOK) {
            findViewById<TextView>(R.id.test_btn)!!.visibility = View.GONE
        }
    }

    /**
     * An empty list leaves the cached words and segment untouched and asks the user to change the
     * filter. A non-empty list is stored along with the current filter, then split and shown, with
     * groupIndex and mCurrentPosition kept as they are.
     */
    override fun showWordCards(segmentId: Int, wordCards: List<WordCard>) {
        if (wordCards.isEmpty()) {
            findViewById<TitleBar>(R.id.title_bar).setTitle("")
            findViewById<ViewPager>(R.id.card_viewpager)!!.visibility = View.INVISIBLE
            popup?.dismiss()
            // The popup's only action opens the filter screen. Back does not dismiss it, but a
            // touch outside does.
            popup =
                ConfirmPopup(this).apply {
                    setup("请重新设置筛选条件",  "当前筛选条件下暂无单词哦", "",false, "重新筛选",object :
                        ConfirmPopup.ClickListener {
                        override fun rightClick() {
                            startWordFilterPage()
                        }

                        override fun leftClick() {}
                    })
                    XPopup.Builder(this@LessonActivity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(this).show()
                }
            return
        }
        popup?.dismiss()
        // Stored together, so the cached list sits next to the filter that was in force when it
        // was shown.
        localStorageFilter = GsonUtils.toJson(setFilter)
        cachedSegmentId = segmentId
        cachedWords = GsonUtils.toJson(wordCards)
        findViewById<ViewPager>(R.id.card_viewpager)!!.visibility = View.VISIBLE
        this.segmentId = segmentId
        totalWords = wordCards
        splitGroup()
        showGroup()
    }

    /**
     * The filter screen's answer arrives in onActivityResult under REQUEST_CODE_FILTER.
     */
    private fun startWordFilterPage() {
        buttonClickEvent.track("单词筛选")
        startActivityForResult(
                Intent(
                    this@LessonActivity,
                    WordFilterActivity::class.java
                ), REQUEST_CODE_FILTER
            )
    }

    /**
     * Builds a new adapter for groups[groupIndex] on every call. An index that is too large is
     * clamped, e.g. groupIndex 5 with 3 groups becomes 2. A position past the group's end falls
     * back to 0, e.g. a restored position 8 in a last group of 4 cards.
     */
    private fun showGroup() {
        if (groupIndex >= groups.size) {
            groupIndex = groups.size - 1
        }
        VocabularyHelper.get().currentGroupIndex = groupIndex
        val wordCards = groups[groupIndex]
        currentGroup = wordCards
        if (mCurrentPosition > wordCards.size - 1) {
            mCurrentPosition = 0
        }
        mCurrentWord = currentGroup!![mCurrentPosition]
        wordCardsCount = currentGroup!!.size
        mCardPageAdapter = CardPageAdapter(currentGroup!!, supportFragmentManager)
        val viewPager = findViewById<ViewPager>(R.id.card_viewpager)!!
        viewPager.adapter = mCardPageAdapter
        viewPager.currentItem = mCurrentPosition
        // This margin holds only until the posted block below replaces it.
        viewPager.pageMargin = SizeUtils.dp2px(20f)
        viewPager.setPageTransformer(false, CustomPagerTransformer(this))
        viewPager.clipToPadding = false
        val bottomPadding = SizeUtils.dp2px(45f)
        val topPadding = SizeUtils.dp2px(25f)
        // Side padding is derived from the measured height so cards keep a 296:470 ratio
        findViewById<ViewPager>(R.id.card_viewpager).post {
                // With a measured height of 1000 px and a density of 3, the paddings are 135 and
                // 75 px, so the card is 790 px high and 790 * 296 / 470 = 497 px wide. On a 1080
                // px screen the side padding is (1080 - 497) / 2 = 291 px, never less than 75, and
                // the page margin is 261 px.
                val cardHeight: Int = findViewById<ViewPager>(R.id.card_viewpager).measuredHeight - bottomPadding - topPadding
                val cardWidth = cardHeight * 296 / 470
                val screenWidth = ScreenUtils.getScreenWidth()
                val padding = (screenWidth - cardWidth) / 2
                val sidePadding = if (padding <= 75) 75 else padding
                viewPager.pageMargin = sidePadding - 30
                viewPager.setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
                viewPager.invalidate()
            }
        showTitle()
        if (mCurrentPosition > 0) {
            viewPager.currentItem = mCurrentPosition
        }
        // Audio for the shown card starts 100 ms later through playTask; the test button and
        // onDestroy remove this callback.
        handler.postDelayed(playTask, 100)
        showControlLayout()
        currentFragment = mCardPageAdapter.getItem(mCurrentPosition) as WordCardFragment
    }

    private fun showTitle() {
        findViewById<TitleBar>(R.id.title_bar).setTitle(transformTitleText())
        findViewById<TextView>(R.id.tvIndex)!!.text =
            "${mCurrentPosition + 1}/${currentGroup!!.size}"
    }

    /**
     * For example, a display_name of "Part 1" in the second of five groups gives "PART1  2/5组".
     */
    private fun transformTitleText(): String {
        return (VocabularyHelper.get().currentPart?.display_name ?: "")
            .replace(" ", "")
            .uppercase(Locale.getDefault()) + "  " + (groupIndex + 1) + "/" + groups.size + "组"
    }

    /**
     * Cuts totalWords into ceil(size / 10) groups: 23 cards give groups of 10, 10 and 3, 20 cards
     * give two groups of 10, and an empty list gives none. The last group takes everything from
     * index * 10 to the end. When totalWords is null, groups is left unchanged.
     */
    private fun splitGroup() {
        totalWords?.let {
            groups.clear()
            val groupSize = if (it.size % 10 == 0) {
                it.size / 10
            } else {
                (it.size / 10) + 1
            }
            for (index in 0 until groupSize) {
                val part = arrayListOf<WordCard>()
                if (index == groupSize - 1) {
                    val viewList = it.subList(index * 10, it.size)
                    part.addAll(viewList)
                } else {
                    val viewList = it.subList(index * 10, (index + 1) * 10)
                    part.addAll(viewList)
                }
                groups.add(part)
            }
        }
    }

    /**
     * Plays the card at mCurrentPosition through the adapter's fragment list, so it uses the
     * position at run time, not the position when the task was posted.
     */
    var playTask = object : Runnable {
        override fun run() {
            mCardPageAdapter.mFragments[mCurrentPosition].startPlay()
        }
    }
    val handler = Handler()
    /**
     * Blocks the test button for 500 ms after a tap, so repeated taps start TestingActivity only
     * once.
     */
    var hasTestBtnClicked = false

    override fun showLoading() {
        viewUtil.startLoading()
    }

    override fun hideLoading() {
        viewUtil.stopLoading()
    }

    /**
     * The error view gets 1 for NetworkConnectionException, 2 for EmptyException and 0 otherwise.
     * Its refresh repeats the load with the same part, filter and wordIds extra.
     */
    override fun onError(error: Throwable) {
        val errorType = if (error is NetworkConnectionException) {
            1
        } else if (error is EmptyException) {
            2
        } else {
            0
        }
        viewUtil.showLoadingErrorView(errorType, object : LoadViewUtil.LoadingErrorListener {
            override fun onClickRefresh() {
                mLessonPresenter.loadWords(currentPartId, setFilter, intent.getStringExtra("wordIds"))
            }
        })
    }

    private fun initOnClickEvents() {
        findViewById<TextView>(R.id.test_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentGroup == null || hasTestBtnClicked) return
                hasTestBtnClicked = true
                handler.removeCallbacks(playTask)
                // The test list holds the tests of every card in the shown group, sorted with
                // comparator. The last argument tells TestingActivity whether this is the final
                // group.
                val list = ArrayList<Testing>()
                for (card in currentGroup!!) {
                    list.addAll(card.tests)
                }
                list.sortWith(comparator)
                TestingActivity.startTesting(context, list, segmentId, groupIndex == groups.size - 1)
                buttonClickEvent.track("开始练习")
                handler.postDelayed({
                    hasTestBtnClicked =false
                }, 500)
            }
        })
        findViewById<ImageView>(R.id.filter_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                currentFragment.stopVoice()
                startWordFilterPage()
            }
        })
    }

    /**
     * A filter equal to the current one changes nothing. A new filter restarts at the first card
     * of the first group and reloads without the wordIds extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_FILTER && data != null) {
            val filterSetting = data.getParcelableExtra<SetFilter>("filter")
            if (setFilter == filterSetting) {
                return
            }
            setFilter = filterSetting!!
            mCurrentPosition = 0
            groupIndex = 0
            mLessonPresenter.loadWords(currentPartId, setFilter, null)
        }
    }

    /**
     * Stops the shared audio and drops every pending callback on the handler, including playTask
     * and the test button reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        VoiceHelper.get().stop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called on every page change, so the stored position follows the shown card.
     */
    private fun updateLastPosition(pos: Int) {
        SPStaticUtils.put(lastPositionKey, pos)
    }

    /**
     * Creates one WordCardFragment per card up front and returns those same instances from
     * getItem, so mFragments and the pager pages share indices; a null list gives no pages.
     */
    class CardPageAdapter(private var mWordCards: List<WordCard>?, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        internal var mFragments: MutableList<WordCardFragment> = mutableListOf()

        init {
            if (mWordCards != null) {
                for (wordCard in mWordCards!!) {
                    val fragment = WordCardFragment.newInstance(wordCard)
                    mFragments.add(fragment)
                }
            }
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return if (mWordCards == null) 0 else mWordCards!!.size
        }
    }

    companion object {
        /**
         * The given word ids are passed to the presenter load. With no "index" extra, the stored
         * group and position are restored.
         */
        fun startLesson(context: Context, wordIds: String) {
            val intent = Intent(context, LessonActivity::class.java)
            intent.putExtra("wordIds", wordIds)
            context.startActivity(intent)
        }

        /**
         * A non-empty list skips the cache, and the "index" extra prevents the stored position
         * from being restored.
         */
        fun start(context: Context, position: Int, wordCards: ArrayList<WordCard>) {
            val intent = Intent(context, LessonActivity::class.java)
            intent.putParcelableArrayListExtra("words", wordCards)
            intent.putExtra("index", position)
            context.startActivity(intent)
        }

        /**
         * Because the "index" extra is present, the stored group is not restored either, so the
         * index applies to the first group; the words come from the cache or the presenter.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, LessonActivity::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }

        /**
         * Request code that identifies the filter screen's result in onActivityResult.
         */
        const val REQUEST_CODE_FILTER = 1
    }
}
