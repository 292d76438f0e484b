/*
 * Lists the word cards passed in through the "data" argument, showing for each a right or wrong
 * icon, the word, its explanation and a favorite star. The WordVM is taken from the activity, so
 * star results from other screens in that activity arrive through wordStarData. UpdateStar events
 * on LiveEventBus arrive too, and both go through updateStar. Tapping a star asks wordVM to toggle
 * it, and the list changes only when such a result comes back. Tapping a row opens a WordPopup.
 */
package com.galdefen.ielts.business.words.vocabulary.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.vm.WordVM
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.androidktx.base.PagerLazyFragment
import com.lxj.androidktx.core.bindData
import com.lxj.androidktx.core.click
import com.lxj.androidktx.core.gone
import com.lxj.androidktx.core.itemClick
import com.lxj.androidktx.core.vertical
import com.lxj.androidktx.core.visible
import com.lxj.xpopup.XPopup
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.StarResult
import com.galdefen.ielts.business.words.vocabulary.WordPopup
import com.galdefen.ielts.business.words.vocabulary.lesson.model.WordCard
import com.galdefen.ielts.business.words.vocabulary.lesson.view.WordCardFragment
import com.lxj.androidktx.widget.SuperLayout

class PartListFragment : PagerLazyFragment() {

    private lateinit var wordVM: WordVM
    private var list: ArrayList<WordCard> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not an ArrayList, falls back to an empty list, which
        // initData then shows as the no-data state.
        list = arguments?.getSerializable("data") as? (ArrayList<WordCard>) ?: arrayListOf()
    }

    override fun initView() {

        // Scoped to the activity rather than this fragment, so the same instance is shared with
        // other fragments of that activity.
        wordVM = ViewModelProviders.of(activity!!).get(WordVM::class.java)
        wordVM.wordStarData.observe(
            this,
            androidx.lifecycle.Observer<StarResult> { result -> updateStar(result) })



        LiveEventBus.get(WordCardFragment.UpdateStar, StarResult::class.java).observe(this, Observer { result ->
            updateStar(result)
        })
    }

    /**
     * Every card whose id matches is updated, so duplicate cards stay in step. A cancelled result
     * sets is_favorited to 0 and any other result sets it to 1. The redraw then picks up the new
     * star icon.
     */
    private fun updateStar(result: StarResult) {
        for (card in list) {
            if (card.id == result.id) card.is_favorited = if (result.isCancel) 0 else 1
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_part_list
    }

    override fun initData() {
        if (list.isEmpty()) {
            view!!.findViewById<TextView>(R.id.tvNoData).visible()
            view!!.findViewById<RecyclerView>(R.id.recyclerView).gone()
        } else {
            view!!.findViewById<TextView>(R.id.tvNoData).gone()
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visible()
            view!!.findViewById<RecyclerView>(R.id.recyclerView).vertical()
                .bindData(list, R.layout.item_part_complete_list) { holder, t, i ->
                    holder.getView<SuperLayout>(R.id.superLayout).apply {
                        val drawable =
                            if (t.status == 1) R.drawable.ic_right else R.drawable.ic_wrong
                        val word = t.word
                        val explain = t.explanation
                        val collect =
                            if (t.is_favorited == 1) R.drawable.word_star_light else R.drawable.star
                        setup(drawable, word, explain, null, null, collect)
                        rightImageView().click {
                            // Passes whether the card is favorited now; the icon is not changed
                            // here but when the star result is delivered back to updateStar.
                            wordVM.starWords(t.id, t.is_favorited == 1)
                        }

                        // 255 is full opacity for a Drawable alpha, so the status icon is drawn
                        // fully opaque on each bind.
                        leftImageView().drawable.alpha = 255
                    }
                }
                .itemClick { data, holder, i ->
                    XPopup.Builder(context).asCustom(WordPopup(context!!, data[i])).show()
                }
        }
    }
}
