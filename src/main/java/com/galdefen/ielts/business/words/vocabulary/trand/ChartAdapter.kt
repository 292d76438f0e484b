/*
 * Builds the bars of the score trend chart, one item per TestRecorder. Each item is a Container
 * holding a word-count view above a date label, all created in code. ChartViewHolder finds the two
 * labels by child index, and onBindViewHolder fills them and forwards clicks to the optional
 * listener.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class ChartAdapter(
    private val recorders: List<TestRecorder>,
    private val onLabelClickListener: OnLabelClickListener?
) : RecyclerView.Adapter<ChartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val container = Container(parent.context)
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.CENTER_HORIZONTAL
        // Child 0: ChartViewHolder reads it as wordCount, so it must stay the first view added.
        val wordCount = WordCountView(container.context).apply {
            gravity = Gravity.CENTER
            setTextColor(0xFF2A2A2A.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            layoutParams = ViewGroup.LayoutParams(0, 0).apply {
                width = 56f.dp2Px(container.context).toInt()
                height = 21f.dp2Px(container.context).toInt()
            }
        }
        container.addView(wordCount)

        // Child 1, which ChartViewHolder reads as date.
        container.addView(TextView(container.context).apply {
            setTextColor(0xFFFFFFFF.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

        return ChartViewHolder(container)
    }

    override fun getItemCount(): Int {
        return recorders.size
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        val testRecorder = recorders[position]
        holder.wordCount.text = testRecorder.wordCount
        holder.date.text = testRecorder.date
        // Setting a listener makes the item clickable even when onLabelClickListener is null, so
        // the Container still dims on press but the tap does nothing. The position passed on is
        // the one captured at bind time.
        holder.itemView.setOnClickListener { onLabelClickListener?.onLabelClick(it, testRecorder, position) }
    }
}
