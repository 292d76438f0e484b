/*
 * Drives the word book screen under Robolectric against the seeded word service for dictionary 1.
 * Each test signs in through WordTestEnv.start and sets the dictionary and band on
 * VocabularyHelper before building WordBookActivity. It then polls with WordTestEnv.waitFor until
 * the tab titles or list rows reach the expected values. The first test walks the three pager
 * pages and loads a second page of the full list. It also stars and then unstars word 6014 through
 * a separate WordVM, and the favourite list follows each change after a refresh.
 */
package com.galdefen.ielts.business.words.vocabulary

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.edu.todo.vm.WordVM
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.fragment.BookListFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.galdefen.writing.AppTestRunner
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class WordBookTest {
    /**
     * Reads the word text only of rows that have a bound view holder. Rows not laid out yield null
     * and mapNotNull drops them, so the result can be shorter than the adapter's item count.
     */
    private fun words(f: BookListFragment): List<String> {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<AutoTextView>(R.id.tvWord)?.text?.toString() }
    }

    @Test
    fun wordBookListsAllWrongAndFavouriteWordsAndFollowsStars() {
        WordTestEnv.start()
        VocabularyHelper.get().setCurrentDictId(1)
        VocabularyHelper.get().setCurrentScore(6.0f)
        val activity = Robolectric.buildActivity(WordBookActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        WordTestEnv.waitFor("overview") { tabs.getTabAt(0)?.text == "12\n全部" }
        assertEquals("2\n答错", tabs.getTabAt(1)!!.text)
        assertEquals("1\n收藏", tabs.getTabAt(2)!!.text)
        // Switching the pager makes it create the page's fragment. single() then picks that
        // fragment by its type argument and throws if none or more than one matches, so the index
        // must stay in step with the all, wrong, favorite order.
        fun page(i: Int): BookListFragment {
            activity.findViewById<ViewPager>(R.id.pager)!!.currentItem = i
            return activity.supportFragmentManager.fragments.filterIsInstance<BookListFragment>()
                .single { it.arguments?.getString("type") == listOf("all", "wrong", "favorite")[i] }
        }

        val all = page(0)
        // The full list holds 12 entries but arrives in two loads: 10 after the first load, and 12
        // once onLoadMore fetches the rest.
        WordTestEnv.waitFor("first page") { all.count() == 10 }
        all.onLoadMore(all.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!)
        WordTestEnv.waitFor("second page") { all.count() == 12 }

        val wrong = page(1)
        WordTestEnv.waitFor("wrong words") { words(wrong) == listOf("advocate", "allocate") }

        val favorite = page(2)
        WordTestEnv.waitFor("favourites") { words(favorite) == listOf("advocate") }
        val vm = WordVM()
        vm.starWords(6014)
        // The awaited result pairs 6014 with false here, and with true after the call that passes
        // true. The list changes only after the explicit onRefresh that follows.
        WordTestEnv.waitFor("star") { vm.wordStarData.value == StarResult(6014, false) }
        favorite.onRefresh(favorite.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!)
        WordTestEnv.waitFor("starred word listed") { words(favorite) == listOf("advocate", "ambiguous") }
        vm.starWords(6014, true)
        WordTestEnv.waitFor("unstar") { vm.wordStarData.value == StarResult(6014, true) }
        favorite.onRefresh(favorite.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!)
        WordTestEnv.waitFor("unstarred word gone") { words(favorite) == listOf("advocate") }
    }

    @Test
    fun halfBandsWordBookListsThatBandsWords() {
        WordTestEnv.start()
        VocabularyHelper.get().setCurrentDictId(1)
        VocabularyHelper.get().setCurrentScore(5.5f)
        val activity = Robolectric.buildActivity(WordBookActivity::class.java).setup().get()
        WordTestEnv.waitFor("5.5's words") {
            // Uses firstOrNull rather than single because the all page may not exist yet while the
            // condition is being polled.
            activity.supportFragmentManager.fragments.filterIsInstance<BookListFragment>().firstOrNull { it.arguments?.getString("type") == "all" }
                ?.let { words(it) } == listOf("accurate", "acquire", "adapt", "adequate", "adjust")
        }
    }

    /**
     * Counts adapter items, unlike words(), which sees only bound rows.
     */
    private fun BookListFragment.count() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount
}
