/*
 * Shows a paged, pull-to-refresh list of wordbook entries for the current dictionary and score,
 * filtered by the type argument. Refresh and load-more both call wordVM.getWordbookList with the
 * page counter. The single wordBookData observer merges each response into list, which the
 * RecyclerView adapter is bound to. A ShowExplain event on LiveEventBus switches whether rows show
 * their explanation. For example, type "favorite" sends the flags (true, false) and "wrong" sends
 * (false, true).
 */
package com.galdefen.ielts.business.words.vocabulary.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.vm.WordVM
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.androidktx.base.PagerLazyFragment
import com.lxj.androidktx.core.bindData
import com.lxj.androidktx.core.gone
import com.lxj.androidktx.core.vertical
import com.lxj.androidktx.core.visible
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.AutoTextView
import com.galdefen.ielts.business.words.vocabulary.VocabularyHelper
import com.galdefen.ielts.business.words.vocabulary.WordbookItem

class BookListFragment : PagerLazyFragment(), OnRefreshLoadMoreListener {
    /**
     * Page number of the latest request: refresh resets it to 1, and load-more advances it by one
     * before requesting.
     */
    var page: Int = 1
    /**
     * Read from the fragment arguments and compared with Favorite and Wrong to build the two
     * filter flags, so All or any other value sends both flags as false.
     */
    var type: String = ""
    lateinit var wordVM: WordVM

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        wordVM.getWordbookList(
            VocabularyHelper.get().currentDictId,
            VocabularyHelper.get().currentScore,
            page,
            type == Favorite,
            type == Wrong
        )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        wordVM.getWordbookList(
            VocabularyHelper.get().currentDictId,
            VocabularyHelper.get().currentScore,
            page,
            type == Favorite,
            type == Wrong
        )
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_book_list
    }

    private val list = mutableListOf<WordbookItem>()

    private var showExplain = true

    override fun initData() {
        type = arguments?.getString(Type) ?: ""
        wordVM = ViewModelProviders.of(this).get(WordVM::class.java)
        wordVM.wordBookData.observe(this, Observer {
            // A response for page 1 comes from a refresh, so old rows are dropped before
            // appending; later pages are appended to what is already shown.
            if (it.meta!!.current_page == 1) list.clear()
            list.addAll(it.data!!)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

            // Both finish calls run on every response because the observer cannot tell whether a
            // refresh or a load-more produced it.
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMore()
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            // An empty page marks the end of the data, so no further load-more is offered.
            if (it.data!!.isEmpty()) view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setNoMoreData(
                true
            )

        })

        // A ShowExplain event rebinds every row, so the explanation line is shown or hidden at
        // once.
        LiveEventBus.get("ShowExplain", Boolean::class.java)
            .observe(viewLifecycleOwner, Observer {
                showExplain = it
                view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter
                    ?.notifyDataSetChanged()
            })

        view!!.findViewById<RecyclerView>(R.id.recyclerView).vertical(2)
            .bindData(list, R.layout.item_word_book) { holder, t, i ->
                val tvWord = holder.getView<AutoTextView>(R.id.tvWord)

                tvWord.text = t.chars
                // The flags come straight from the item: favorited when is_favorited is 1, then
                // whether status is 1 and whether it is 2.
                tvWord.setup(
                    t.is_favorited == 1,
                    t.status == 1,
                    t.status == 2
                )
                if (showExplain) {
                    holder.getView<View>(R.id.tvExplain).visible()
                    holder.getView<TextView>(R.id.tvExplain).text = t.explanation
                } else {
                    holder.getView<View>(R.id.tvExplain).gone()
                }

            }
    }

    override fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshLoadMoreListener(this)
        // autoRefresh triggers onRefresh, which reads wordVM, so this relies on initData having
        // already assigned it; otherwise the lateinit access throws.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefresh).autoRefresh()
    }

    companion object {
        const val Favorite = "favorite"
        const val Wrong = "wrong"
        const val All = "all"
        const val Type = "type"
    }
}
