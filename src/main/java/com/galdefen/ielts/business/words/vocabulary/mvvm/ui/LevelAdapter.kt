/*
 * Shows vocabulary levels in a RecyclerView, with one data-bound row per LevelEntity that is
 * tinted by the level's score. updateLevelList diffs the incoming list against the adapter's held
 * copy with LevelItemDiffCallback, sends the changes to the adapter, then replaces the copy.
 * onBindViewHolder reads from that copy and colors each row through the top-level score functions.
 * Each of those functions knows the six scores from "5.0" to "7.5", in steps of 0.5, and returns 0
 * for any other. One LevelClickCallback, set at creation, is shared by all rows.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.databinding.VocabularyLevelItemBinding
import com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity.LevelEntity

class LevelAdapter(
    val context: Context,
    private val clickCallback: LevelClickCallback
) :
    RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

    /**
     * The adapter's own copy of the rows. The caller's entries are copied into it, so later
     * changes to the caller's list do not reach the rows.
     */
    private val levelList = arrayListOf<LevelEntity>()

    class LevelViewHolder(val binding: VocabularyLevelItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * An empty list is ignored, so the rows already shown stay as they were rather than being
     * cleared.
     */
    fun updateLevelList(list: ArrayList<LevelEntity>) {
        if (list.isNotEmpty()) {
            // The diff must run before levelList is cleared, because the callback reads levelList
            // itself and not a copy; clearing it first would diff against an empty old list.
            val result = DiffUtil.calculateDiff(
                LevelItemDiffCallback(
                    levelList,
                    list
                )
            )
            result.dispatchUpdatesTo(this)
            levelList.clear()
            levelList.addAll(list)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val binding =
            DataBindingUtil.inflate<VocabularyLevelItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.vocabulary_level_item,
                parent,
                false
            )
        // The callback is attached once, when the row is created, and is not set again on each
        // bind.
        binding.callback = clickCallback
        return LevelViewHolder(binding)
    }

    override fun getItemCount(): Int = if (levelList.isEmpty()) 0 else levelList.size

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        holder.binding.levelEntity = levelList[position]
        holder.binding.levelName.let {
            // A score outside the six known ones gives color 0, which as an ARGB int is fully
            // transparent.
            it.setTextColor(getScoreTextColor(levelList[position].score))
            it.solid = getScoreBgColor(levelList[position].score)
        }
        holder.binding.progressBar.let {
            it.progressDrawable =
                context.resources.getDrawable(getProgressDrawable(levelList[position].score))
        }
    }

}

// Maps a band score to its progress bar drawable; 0 for unknown scores
fun getProgressDrawable(score: String): Int {
    return when (score) {
        "5.0" -> R.drawable.word_pb5
        "5.5" -> R.drawable.word_pb55
        "6.0" -> R.drawable.word_pb6
        "6.5" -> R.drawable.word_pb65
        "7.0" -> R.drawable.word_pb7
        "7.5" -> R.drawable.word_pb75
        else -> 0
    }
}

/**
 * Picks the text color for a score; for example, "6.0" gives #A15DD0, and any unknown score gives
 * 0.
 */
fun getScoreTextColor(score: String): Int {
    return when (score) {
        "5.0" -> Color.parseColor("#F3BA36")
        "5.5" -> Color.parseColor("#E38D69")
        "6.0" -> Color.parseColor("#A15DD0")
        "6.5" -> Color.parseColor("#745CE0")
        "7.0" -> Color.parseColor("#4D9FBD")
        "7.5" -> Color.parseColor("#4EC271")
        else -> 0
    }
}

/**
 * Picks the background color that goes with getScoreTextColor for the same score string, or 0 for
 * an unknown score.
 */
fun getScoreBgColor(score: String): Int {
    return when (score) {
        "5.0" -> Color.parseColor("#FCEFC6")
        "5.5" -> Color.parseColor("#F4E4D9")
        "6.0" -> Color.parseColor("#E9DBF2")
        "6.5" -> Color.parseColor("#DEDAEF")
        "7.0" -> Color.parseColor("#D2EAF3")
        "7.5" -> Color.parseColor("#D4F4EB")
        else -> 0
    }
}
