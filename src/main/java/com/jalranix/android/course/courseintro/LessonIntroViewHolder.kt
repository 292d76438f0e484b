/*
 * Holds one lesson row's text views; each is looked up by id on first access and then cached.
 */
package com.jalranix.android.course.courseintro

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalranix.android.course.R

internal class LessonIntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these fields must be read only on one thread, as
     * adapter binding does.
     */
    val day: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.day) }
    val pian: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.pian) }
    val mianfei: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.mianfei) }

    val teacher: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.teacher) }
    val time: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.time) }
    val date: TextView by lazy(LazyThreadSafetyMode.NONE) { itemView.findViewById<TextView>(R.id.date) }

}
