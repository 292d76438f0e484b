/*
 * Compares two vocabulary set lists for DiffUtil when SetAdapter refreshes. Sets are matched by
 * id, so a set that changes place is reported as a move rather than as a removal plus an
 * insertion. A matched set counts as unchanged when count, right_count and wrong_count all match.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import androidx.recyclerview.widget.DiffUtil
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.VocabularySetEntity

class SetItemDiffCallback(
    val oldLevelList: List<VocabularySetEntity>,
    val newLevelList: List<VocabularySetEntity>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isItemTheSame(oldLevelList[oldItemPosition], newLevelList[newItemPosition])
    }

    /**
     * For example, ids going from [1, 2, 3] to [3, 1, 2] yield a move of set 3 to the top, with no
     * rebinds if the counts are unchanged.
     */
    private fun isItemTheSame(oldItem: VocabularySetEntity, newItem: VocabularySetEntity): Boolean {
        return oldItem.id == newItem.id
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

    private fun isContentTheSame(
        oldItem: VocabularySetEntity,
        newItem: VocabularySetEntity
    ): Boolean {
        // No other field is compared, so a change in any other field alone leaves the row showing
        // its old bound entity until it is bound again.
        return oldItem.count == newItem.count
                && oldItem.right_count == newItem.right_count
                && oldItem.wrong_count == newItem.wrong_count
    }


}
