/*
 * Compares two level lists for DiffUtil so that the adapter updates only the rows that changed.
 * Two entries are the same level when their score strings match. Their contents count as unchanged
 * when count, correctCount and incorrectCount all match. No other field is compared, so a change
 * in any other field alone does not rebind the row.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import androidx.recyclerview.widget.DiffUtil
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity

class LevelItemDiffCallback(
    val oldLevelList: List<LevelEntity>,
    val newLevelList: List<LevelEntity>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isItemTheSame(oldLevelList[oldItemPosition], newLevelList[newItemPosition])
    }

    /**
     * For example, an old list [5.0, 5.5] and a new list [5.5, 6.0] keep the 5.5 row, remove the
     * 5.0 row and insert a 6.0 row.
     */
    private fun isItemTheSame(oldItem: LevelEntity, newItem: LevelEntity): Boolean {
        return oldItem.score == newItem.score
    }

    override fun getOldListSize(): Int {
        return if (oldLevelList.isNullOrEmpty())
            0 else oldLevelList.size
    }

    override fun getNewListSize(): Int {
        return if (newLevelList.isNullOrEmpty())
            0 else newLevelList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isContentTheSame(oldLevelList[oldItemPosition], newLevelList[newItemPosition])
    }

    private fun isContentTheSame(oldItem: LevelEntity, newItem: LevelEntity): Boolean {
        return oldItem.count == newItem.count
                && oldItem.correctCount == newItem.correctCount
                && oldItem.incorrectCount == newItem.incorrectCount
    }


}
