/*
 * Shows three BookListFragment pages, for all, wrong and favorite words, in a ViewPager tied to a
 * TabLayout, and lets the user toggle whether explanations are shown. onCreate sets the content
 * view, then initView sets the title and eye icon, then initData binds the pager and tabs before
 * it requests the overview. Overview counts are then written into tabs that already exist. Each
 * toggle flips showExplain, swaps the icon and posts the new value under the ShowExplain key on
 * LiveEventBus.
 */
package com.galdefen.ielts.business.words.vocabulary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.edu.todo.vm.WordVM
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.androidktx.core.bindFragment
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.databinding.WordBookActivityBinding
import com.galdefen.ielts.business.words.vocabulary.fragment.BookListFragment

/**
 * 错词 搜藏 目录
 */
class WordBookActivity : AppCompatActivity() {

    companion object {
        /**
         * Also the LiveEventBus channel key, and receivers must read it as Boolean.
         */
        const val ShowExplain = "ShowExplain" // 是否显示释义

        fun start(context: Context) {
            context.startActivity(Intent(context, WordBookActivity::class.java))
        }
    }

    /**
     * Starts true, so the open-eye icon shows first, and this value is not saved in the instance
     * state.
     */
    private var showExplain = true

    private val binding by lazy { WordBookActivityBinding.inflate(layoutInflater) }

    /**
     * Each fragment gets its list kind from the "type" argument, and this order must match the tab
     * titles and the tab indices 0 to 2 used in initData.
     */
    private val frags = listOf(
        BookListFragment().apply {
            arguments = Bundle().apply {
                putString("type", "all")
            }
        },

        BookListFragment().apply {
            arguments = Bundle().apply {
                putString("type", "wrong")
            }
        },

        BookListFragment().apply {
            arguments = Bundle().apply {
                putString("type", "favorite")
            }
        },
    )

    private val wordVM by lazy {
        ViewModelProvider(this).get(WordVM::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        initData()
    }

    private fun rightTextClick() {
        // The flag is flipped first so that the icon and the posted value both show the new state.
        showExplain = !showExplain
        showRightText()
        LiveEventBus.get(ShowExplain, Boolean::class.java).post(showExplain)
    }

    private fun initView() {
        binding.titleBar.setTitle(VocabularyHelper.get().currentScore.toString())
        binding.showTranslation.setOnClickListener {
            rightTextClick()
        }
        showRightText()
    }

    private fun initData() {
        wordVM.wordBookOverViewData.observe(this) {
            // Tabs 0 to 2 come from setupWithViewPager below, and a count of 12 gives the two-line
            // text "12\n全部".
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.text = "${it.count}\n全部"
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.text = "${it.wrong_count}\n答错"
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.text = "${it.favorited_count}\n收藏"
        }

        findViewById<ViewPager>(R.id.pager).bindFragment(
            supportFragmentManager,
            frags,
            listOf("全部", "答错", "收藏")
        )
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.pager))

        // Runs last, so the observer and the tabs are in place before the overview data arrives.
        wordVM.getWordbookOverview(VocabularyHelper.get().currentDictId, VocabularyHelper.get().currentScore)
    }


    private fun showRightText() {
        // The open eye means explanations are visible, and the icon goes on the left edge.
        val res = if (showExplain) R.drawable.ic_eye_open else R.drawable.ic_eye_hide
        binding.showTranslation.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
    }
}
