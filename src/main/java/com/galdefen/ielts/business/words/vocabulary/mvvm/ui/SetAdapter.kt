/*
 * Shows vocabulary sets in a RecyclerView from the adapter's own list. updateSetList can replace
 * that list by diffing or extend it by appending. Each row is built once with a wrapper around the
 * given SetClickCallback, and the wrapper reports the row's current adapter position.
 * onBindViewHolder only passes the entity and the bind-time position to the data binding.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.databinding.VocabularySetItemBinding
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

class SetAdapter(
    val context: Context,
    val clickCallback: SetClickCallback
) :
    RecyclerView.Adapter<SetAdapter.SetViewHolder>() {

    private val setList = arrayListOf<VocabularySetEntity>()

    class SetViewHolder(val binding: VocabularySetItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Returns a new list that holds the same entity objects, so callers can change the list
     * without touching the adapter's rows.
     */
    fun getCopyedSetList(): List<VocabularySetEntity> {
        val list = mutableListOf<VocabularySetEntity>()
        list.addAll(setList)
        return list
    }

    fun updateSetList(list: List<VocabularySetEntity>, isRefresh: Boolean) {
        // An empty list changes nothing, in either mode.
        if (list.isNotEmpty()) {
            // A refresh diffs against the held rows by id and then replaces them. Otherwise the
            // new rows are appended after the existing ones.
            if (isRefresh) {
                val result =
                    DiffUtil.calculateDiff(
                        SetItemDiffCallback(
                            setList,
                            list
                        )
                    )
                result.dispatchUpdatesTo(this)
                setList.clear()
                setList.addAll(list)
            } else {
                // The rows are added before notifying, so itemCount already includes them. For
                // example, 20 held rows plus 10 new ones give an itemCount of 30 and an insert of
                // 10 rows starting at 20.
                setList.addAll(list)
                notifyItemRangeInserted(
                    itemCount - list.size,
                    list.size
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SetViewHolder {
        val binding =
            DataBindingUtil.inflate<VocabularySetItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.vocabulary_set_item,
                parent,
                false
            )
        val holder = SetViewHolder(binding)
        // The row's place is read at click time: a diff moves a row without binding it again.
        binding.callback = object : SetClickCallback {
            // The position passed in from the layout is replaced by bindingAdapterPosition, which
            // is RecyclerView.NO_POSITION (-1) once the row has left the adapter.
            override fun onClick(view: View, position: Int, entity: VocabularySetEntity) =
                clickCallback.onClick(view, holder.bindingAdapterPosition, entity)
        }
        return holder
    }

    override fun getItemCount(): Int = if (setList.isEmpty()) 0 else setList.size

    override fun onBindViewHolder(holder: SetViewHolder, position: Int) {
        holder.binding.setEntity = setList[position]
        // The layout gets the bind-time position, and clicks report the current position through
        // the wrapper set in onCreateViewHolder.
        holder.binding.position = position
    }

}
