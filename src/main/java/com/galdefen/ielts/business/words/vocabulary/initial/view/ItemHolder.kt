/*
 * Holds the three text views of one history row. They are looked up by id once, when the holder is
 * created, so binding a row needs no further lookups.
 */
package com.galdefen.ielts.business.words.vocabulary.initial.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.ielts.business.words.R

class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvLevel: TextView
    var timeTv: TextView
    var vocabularyTv: TextView

    init {
        tvLevel = itemView.findViewById(R.id.tvLevel)
        timeTv = itemView.findViewById(R.id.time_tv)
        vocabularyTv = itemView.findViewById(R.id.vocabulary_tv)
    }
}
