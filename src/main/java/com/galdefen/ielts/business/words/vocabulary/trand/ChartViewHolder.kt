/*
 * Takes a chart item's two labels by child index; any item view whose children 0 and 1 aren't
 * TextViews fails the cast.
 */
package com.galdefen.ielts.business.words.vocabulary.trand

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

internal class ChartViewHolder(
    itemView: View,
    val wordCount: TextView = (itemView as ViewGroup)[0] as TextView,
    val date: TextView = (itemView as ViewGroup)[1] as TextView
) : RecyclerView.ViewHolder(itemView)
