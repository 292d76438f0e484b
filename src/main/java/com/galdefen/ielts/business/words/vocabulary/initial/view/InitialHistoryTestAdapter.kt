/*
 * Shows past initial vocabulary tests, one row each with the start time, a score range mapped from
 * the stored level, and the vocabulary count with a predicted level. Tapping a row opens
 * EvaluationReportActivity with that test's id. The nullable list is replaced by setData or
 * extended by addData, and each call redraws the whole list. ItemHolder provides the row's three
 * text views.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.R
import com.galdefen.ielts.business.words.vocabulary.initial.model.InitialHistoryTest
import com.galdefen.ielts.business.words.vocabulary.report.EvaluationReportActivity

class InitialHistoryTestAdapter(
    private val context: Context,
    private var historyTests: MutableList<InitialHistoryTest>?,
) : RecyclerView.Adapter<ItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_initail_history_test, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The non-null assertion holds because getItemCount returns 0 while the list is null, so
        // no row is bound then.
        val historyTest = historyTests!![position]

        holder.timeTv.text = historyTest.startAt
        // Map the stored level to the score range shown to the user
        val level: String? = when (historyTest.level) {
            "60" -> {
                "50-60"
            }
            "70" -> {
                "60-70"
            }
            "80" -> {
                "70-80"
            }
            "90" -> {
                "80-90"
            }
            "100" -> {
                "90-100"
            }
            "110" -> {
                "100-110"
            }
            "60-" -> {
                "50-"
            }
            else -> {
                // Levels not listed above are shown unchanged.
                historyTest.level
            }
        }
        holder.tvLevel.text = level
        // This line uses the raw level except for "60-". For example, level "70" shows the range
        // 60-70 above but 70 here.
        val preLevel: String? = if (historyTest.level != "60-") {
            historyTest.level
        } else {
            "50-"
        }
        holder.vocabularyTv.text = "掌握词汇量：" + historyTest.vocabulary + "  预估雅思成绩：" + preLevel
        holder.itemView.setOnClickListener { v ->
            EvaluationReportActivity.start(v.context, "" + historyTest.id)
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return historyTests?.size ?: 0
    }

    fun setData(historyTests: MutableList<InitialHistoryTest>?) {
        // The adapter keeps the caller's list itself, so a later addData appends into that same
        // list.
        this.historyTests = historyTests
        notifyDataSetChanged()
    }

    fun addData(historyTests: MutableList<InitialHistoryTest>?) {
        // A null argument is ignored, and no refresh happens.
        if (historyTests != null) {
            if (this.historyTests != null) {
                this.historyTests!!.addAll(historyTests)
            } else {
                this.historyTests = historyTests
            }
            notifyDataSetChanged()
        }
    }

}
