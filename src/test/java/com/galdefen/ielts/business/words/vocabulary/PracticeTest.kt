/*
 * Drives the word lessons and practice tests through their real activities. Each test opens a
 * part, then builds every started activity from the intent the previous screen fired. openPart and
 * lesson wait on WordTestEnv until rows or cards exist before anything taps them. VocabularyHelper
 * is a process-wide singleton: some tests set its part list, index or current part directly, and
 * the VoiceHelper player is stopped so no earlier test's sound leaks in. Assertions read only
 * shown text, fragment arguments and started intents.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.fragment.BookListFragment
import com.galdefen.ielts.business.words.vocabulary.lesson.view.LessonActivity
import com.galdefen.ielts.business.words.vocabulary.lesson.view.WordCardFragment
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galdefen.ielts.business.words.vocabulary.testing.model.Testing
import com.galdefen.ielts.business.words.vocabulary.testing.model.WordInput
import com.galdefen.ielts.business.words.vocabulary.testing.view.BaseTestingFragment
import com.galdefen.ielts.business.words.vocabulary.testing.view.ChoiceTestingWidget
import com.galdefen.ielts.business.words.vocabulary.testing.view.TestingActivity
import com.edu.todo.bean.SubmitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(AppTestRunner::class)
class PracticeTest {
    /** Band 6.0 from the parts list, a part tapped (0: advocate … analyse; 1: anticipate … approximate). */
    private fun openPart(position: Int): LessonActivity {
        WordTestEnv.start()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        WordListActivity.start(from, "6.0", 1)
        // The list screen is built from the intent that WordListActivity.start fired, so the
        // extras it checks are the real ones.
        val list = Robolectric.buildActivity(WordListActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv)!!
        WordTestEnv.waitFor("parts") { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Tapping a part row starts the lesson, which is built from that intent.
        return lesson(shadowOf(list).nextStartedActivity)
    }

    private fun lesson(intent: android.content.Intent) =
        Robolectric.buildActivity(LessonActivity::class.java, intent).setup().get().also { l ->
            WordTestEnv.waitFor("cards") { l.supportFragmentManager.fragments.any { it is WordCardFragment } }
        }

    /**
     * Finds a card's view through the fragment whose wordCard argument has the same id, so the
     * test does not rely on the pager's order.
     */
    private fun cardView(l: LessonActivity, card: WordCard) = l.supportFragmentManager.fragments.filterIsInstance<WordCardFragment>()
        .single { (it.requireArguments().getSerializable("wordCard") as WordCard).id == card.id }.requireView()

    /**
     * Returns a set because the pager may hold the cards' fragments in any order.
     */
    private fun cardWords(l: LessonActivity) = l.supportFragmentManager.fragments.filterIsInstance<WordCardFragment>()
        .map { it.requireView().findViewById<TextView>(R.id.word_tv)!!.text.toString() }.toSet()

    @Test
    fun cardsShowThePartsWordsAndPlayWordThenPair() {
        // With a two-second clip, a word's sound is still playing when the test checks it, and its
        // end can later start the pair sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 150) } // 2 s long, 150 ms to load
        VoiceHelper.get().stop() // a player of an earlier test of this JVM
        val l = openPart(0)
        assertEquals(setOf("advocate", "allocate", "alter", "ambiguous", "analyse"), cardWords(l))
        assertEquals("1/5", l.findViewById<TextView>(R.id.tvIndex)!!.text.toString())
        val audio = WordTestEnv.url + "audio/words/6011"
        // The first card's word sound starts by itself once the cards load.
        WordTestEnv.waitFor("word sound") { VoiceHelper.get().isPlaying("$audio.wav") }
        // a tap on the playing word pauses it, a second tap goes on from there at once
        val play = cardView(l, l.currentGroup!![0]).findViewById<View>(R.id.ivPlay)!!
        play.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(VoiceHelper.get().isPlaying())
        play.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(VoiceHelper.get().isPlaying("$audio.wav"))
        // The pair clip follows the word's clip only after the word's clip completes.
        WordTestEnv.waitFor("pair sound after it") { VoiceHelper.get().isPlaying("$audio-pair.wav") }
    }

    @Test
    fun aCardNamedWhenTheLessonOpensAgainIsShownOverTheSavedOne() {
        val l = openPart(0)
        // Index 3 counts from zero, so the reopened lesson shows 4/5 even though a saved position
        // exists.
        LessonActivity.start(l, 3)
        assertEquals("4/5", lesson(shadowOf(l).nextStartedActivity).findViewById<TextView>(R.id.tvIndex)!!.text.toString())
    }

    @Test
    fun starringACardTwiceStarsThenUnstarsItInTheShownList() {
        val l = openPart(0)
        val card = l.currentGroup!![0]
        // is_favorited holds 0 or 1, so 1 - before is the flipped state.
        val before = card.is_favorited
        val like = cardView(l, card).findViewById<View>(R.id.ivLike)!!
        var stars = 0
        // Each star or unstar posts one UpdateStar event, and the test waits for each event before
        // it reads the card.
        LiveEventBus.get(WordCardFragment.UpdateStar, StarResult::class.java).observeForever { stars++ }
        like.performClick()
        WordTestEnv.waitFor("star") { stars == 1 }
        assertEquals(1 - before, card.is_favorited)
        like.performClick()
        WordTestEnv.waitFor("unstar") { stars == 2 }
        assertEquals(before, card.is_favorited)
    }

    @Test
    fun aFailedLoadOfChosenWordsIsRetriedWithThoseWords() {
        val app = WordTestEnv.start()
        VocabularyHelper.get().currentPart = WordPart(id = 651)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val net = shadowOf(cm)
        val online = cm.activeNetworkInfo
        // With no active network the lesson's first load fails and shows refresh_tv. Network is
        // restored before the tap so that the retry can succeed.
        net.setActiveNetworkInfo(null)
        val l = Robolectric.buildActivity(LessonActivity::class.java,
            android.content.Intent(app, LessonActivity::class.java).putExtra("wordIds", "[6512,6514]")).setup().get()
        net.setActiveNetworkInfo(online)
        l.findViewById<View>(R.id.refresh_tv)!!.performClick()
        WordTestEnv.waitFor("cards") { l.supportFragmentManager.fragments.any { it is WordCardFragment } }
        // The retry must reload the ids passed in wordIds rather than the whole part 651.
        assertEquals(setOf("attribute", "coherent"), cardWords(l))
    }

    @Test
    fun practiceResultCountsAnswersWrongWordsReachTheWordBookAndRetryOffersOnlyThem() {
        val l = openPart(1)
        l.findViewById<View>(R.id.test_btn)!!.performClick()
        val t = Robolectric.buildActivity(TestingActivity::class.java, shadowOf(l).nextStartedActivity).setup().get()
        // wrong: "appropriate" misspelt, "approximate" misspelt in its sentence; a choice and the spoken sentence right
        val typed = mapOf("anticipate" to "anticipate", "appropriate" to "apropriate", "apparent" to "apparent", "approximate" to "aproximate")
        val scores = mutableListOf<String>()
        fun click(v: View) = v.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        // Ten questions in all: the bar reads i/10 while question i is shown, before next is
        // tapped.
        for (i in 1..10) {
            val f = t.supportFragmentManager.findFragmentById(R.id.fragment) as BaseTestingFragment
            val q = f.requireArguments().getParcelable<Testing>("question")!!
            val v = f.requireView()
            // Speech questions advance with start_speech, and the others with confirm_btn.
            val next = v.findViewById<View>(if (q.type == 2) R.id.start_speech else R.id.confirm_btn)!!
            when (q.type) {
                // Types 1 and 4 are typed answers taken from the typed map. Type 3 taps the option
                // tagged with the right translation.
                1, 4 -> v.findViewById<WordInput>(R.id.word_input)!!.mInputEdt.setText(typed[q.word]).also { click(next) }
                3 -> click(v.findViewById<ChoiceTestingWidget>(R.id.choice_widget)!!.findViewWithTag(q.translate))
                2 -> {
                    // Two taps start and then stop recording, after which a score ending in 分
                    // appears in the tip.
                    click(next)
                    click(next)
                    val tip = v.findViewById<TextView>(R.id.speech_record_tip_tv)!!
                    WordTestEnv.waitFor("speech score") { tip.text.endsWith("分") }
                    scores += tip.text.toString()
                }
            }
            if (q.word == "approximate" && q.type == 4)
                // After confirming, the sentence question's input shows the right word followed by
                // the typed one.
                assertEquals("approximate    aproximate", v.findViewById<WordInput>(R.id.word_input)!!.mInputEdt.text.toString())
            assertEquals("$i/10", t.findViewById<TextView>(R.id.tv_bar)!!.text.toString())
            // The confirm or start button is tapped again to move on.
            click(next)
        }
        // Exactly one speech question came up, scoring 80.
        assertEquals(listOf("80分"), scores)
        WordTestEnv.waitFor("result") { shadowOf(t).peekNextStartedActivity() != null }
        val result = Robolectric.buildActivity(PartCompleteActivity::class.java, shadowOf(t).nextStartedActivity).setup().get()
        assertEquals("3", result.findViewById<TextView>(R.id.tvRight)!!.text.toString())
        // The two misspelt words count as wrong.
        assertEquals("2", result.findViewById<TextView>(R.id.tvWrong)!!.text.toString())

        val book = Robolectric.buildActivity(WordBookActivity::class.java).setup().get()
        book.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        // The wrong-words tab is the pager's second page. It is found through its type argument
        // rather than its position.
        val wrong = book.supportFragmentManager.fragments.filterIsInstance<BookListFragment>().single { it.arguments?.getString("type") == "wrong" }
        WordTestEnv.waitFor("wrong tab") {
            val rv = wrong.view?.findViewById<RecyclerView>(R.id.recyclerView)
            (0 until (rv?.adapter?.itemCount ?: 0)).mapNotNull { rv!!.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvWord)?.text?.toString() } ==
                listOf("advocate", "allocate", "appropriate", "approximate")
        }

        result.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        // Retry sits on the result pager's second page and must start a lesson holding only the
        // words missed in this test.
        result.findViewById<View>(R.id.tvRetry)!!.performClick()
        assertEquals(setOf("appropriate", "approximate"), cardWords(lesson(shadowOf(result).nextStartedActivity)))
    }

    @Test
    fun aQuestionMarkedSkipIsPassedOver() {
        val l = openPart(1)
        l.findViewById<View>(R.id.test_btn)!!.performClick()
        val intent = shadowOf(l).nextStartedActivity
        val tests = intent.getParcelableArrayListExtra<Testing>("tests")!!
        // The test list is taken from the real intent, the second question is marked skip, and the
        // list is put back before the activity is built.
        tests[1].skip = true
        val t = Robolectric.buildActivity(TestingActivity::class.java, intent.putParcelableArrayListExtra("tests", tests)).setup().get()
        fun click(v: View) = v.performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        // the first question is a spelling one (type 1 sorts first): answer it, then go on
        val v = t.supportFragmentManager.findFragmentById(R.id.fragment)!!.requireView()
        v.findViewById<WordInput>(R.id.word_input)!!.mInputEdt.setText(tests[0].word)
        click(v.findViewById(R.id.confirm_btn)!!)
        // The first tap checks the answer and the second moves on. Because the skipped question
        // still counts, the bar jumps to 3/10.
        click(v.findViewById(R.id.confirm_btn)!!)
        assertEquals("3/10", t.findViewById<TextView>(R.id.tv_bar)!!.text.toString())
        val shown = (t.supportFragmentManager.findFragmentById(R.id.fragment) as BaseTestingFragment).requireArguments().getParcelable<Testing>("question")!!
        // The shown question is the third of the list, matched on both id and type.
        assertEquals(tests[2].id to tests[2].type, shown.id to shown.type)
    }

    @Test
    fun goingOnOpensTheNextSetAndFromTheBandsLastSetItsScoreCard() {
        val app = WordTestEnv.start()
        // Two parts with index 0, so the first go-on has a next part and the second starts from
        // the last part.
        VocabularyHelper.get().apply { partList = listOf(WordPart(id = 601), WordPart(id = 603)); partIndex = 0 }
        val result = SubmitResult(status = 1, score = SubmitResult.ScoreInfo(score = "6.0", time = 90, rate = "80%"))
        fun done() = Robolectric.buildActivity(PartCompleteActivity::class.java,
            android.content.Intent(app, PartCompleteActivity::class.java).putExtra("result", result)).setup().get()
        val first = done()
        first.findViewById<View>(R.id.tvGoOn)!!.performClick()
        // Going on advances currentPart to the next part. The started lesson gets an empty
        // wordIds, which means the whole part.
        assertEquals(603, VocabularyHelper.get().currentPart!!.id)
        assertEquals("", shadowOf(first).nextStartedActivity.getStringExtra("wordIds"))

        val done = done()
        done.findViewById<View>(R.id.tvGoOn)!!.performClick()
        // From the last part, going on opens the score card instead of another lesson.
        val card = Robolectric.buildActivity(ScoreCompleteActivity::class.java, shadowOf(done).nextStartedActivity).setup().get()
        assertTrue(Regex("6.0分\\d+词已学完！").matches(card.findViewById<TextView>(R.id.tvLevel)!!.text))
        assertEquals("练习正确率 80%", card.findViewById<TextView>(R.id.tvPercent)!!.text.toString())
    }
}
