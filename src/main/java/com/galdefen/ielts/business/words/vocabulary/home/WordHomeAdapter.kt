/*
 * Lists one row per Score, showing how many of that band's words have been answered against its
 * total, plus the completion and correct-answer percentages. Each row's numbers are worked out in
 * onBindViewHolder from the score's counts. Tapping a row logs an event built from the score label
 * and opens WordListActivity for that band in this dictionary.
 */
package com.galdefen.ielts.business.words.vocabulary.home

import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import com.edu.todo.ielts.service.statistics.ButtonClickEvent
import com.galdefen.ielts.business.words.databinding.WordHomeItemBinding
import com.galdefen.ielts.business.words.vocabulary.Score
import com.galdefen.ielts.business.words.vocabulary.WordListActivity

class WordHomeAdapter(
    private val dictId: Int,
    private val scores: List<Score>
) : RecyclerView.Adapter<WordHomeViewHolder>() {

    /**
     * Created on the first tap and then shared by every row.
     */
    private val buttonClickEvent by lazy { ButtonClickEvent("单词分级页面") }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHomeViewHolder {
        val binding = WordHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WordHomeViewHolder(
            binding
        )
    }

    override fun getItemCount() = scores.size

    override fun onBindViewHolder(holder: WordHomeViewHolder, position: Int) {
        val binding = holder.binding
        val score = scores[position]
        // The answered count is the numerator of the finish rate and the denominator of the right
        // rate.
        val index = score.right_count + score.wrong_count

        // Integer division truncates, so 7 answered of 30 gives 700 / 30 = 23; a zero total gives
        // 0 rather than dividing by zero.
        val finishRate = if (score.count == 0) 0 else {
            index * 100 / score.count
        }
        // For example, 5 right of 7 answered gives 500 / 7 = 71, and no answers gives 0.
        val rightRate = if (index == 0) 0 else {
            score.right_count * 100 / index
        }
        binding.title.text = score.score
        binding.wordCount.text = buildSpannedString {
            // Only the leading number gets the bold italic style, at 17 with the dip flag set; the
            // suffix keeps the view's own style.
            inSpans(StyleSpan(Typeface.BOLD_ITALIC), AbsoluteSizeSpan(17, true)) {
                append(index.toString())
            }
            append(" /")
            append(score.count.toString())
        }
        binding.finishPercent.text = buildSpannedString {
            inSpans(StyleSpan(Typeface.BOLD_ITALIC), AbsoluteSizeSpan(17, true)) {
                append(finishRate.toString())
            }
            append(" %")
        }
        binding.rightPercent.text = buildSpannedString {
            inSpans(StyleSpan(Typeface.BOLD_ITALIC), AbsoluteSizeSpan(17, true)) {
                append(rightRate.toString())
            }
            append(" %")
        }
        // The bar uses the same truncated rate, so it always matches the percentage text.
        binding.progressBar.progress = finishRate
        binding.root.setOnClickListener {
            // The listener captures this row's score, so each tap reports and opens its own band.
            buttonClickEvent.track("${score.score}分数段")
            WordListActivity.start(it.context, score.score, dictId)
        }
    }
}
