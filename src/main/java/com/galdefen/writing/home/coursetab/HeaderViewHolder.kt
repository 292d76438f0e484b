/*
 * Holds a section header row and shows the header entity's category as its text.
 */
package com.galdefen.writing.home.coursetab

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galdefen.writing.R

class HeaderViewHolder(val view: View) : BaseViewHolder(view) {
    fun bindView(entity: CourseItemHeaderEntity) {
        view.findViewById<AppCompatTextView>(R.id.headerText).text = entity.category
    }
}
