/*
 * Shows up to three short grey text tags in one row, with a thin grey vertical bar between
 * neighbouring tags. Each call to setTags clears the previous children first, so the tags can be
 * set again whenever the data changes.
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils

class TagLinearLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) :
    LinearLayout(context, attributeSet, def) {

    fun setTags(tagList: List<String>) {
        removeAllViews()
        // Only the first three strings are shown; an empty list leaves the layout empty and adds
        // no divider.
        tagList.take(3)
            .forEachIndexed { index, s ->
                addView(generateTextView(s))
                // Dividers follow every shown tag except the last, which sits at the last index
                // take(3) yields for this list.
                if (index < minOf(tagList.size, 3) - 1) {
                    // 标签之间的竖线分隔
                    addView(View(context).apply {
                        // Each bar is 1dp wide, inset 4dp from top and bottom and spaced 5dp from
                        // the tags on either side.
                        val w = SizeUtils.dp2px(1f)
                        layoutParams = LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = SizeUtils.dp2px(4f)
                            bottomMargin = SizeUtils.dp2px(4f)
                            marginStart = SizeUtils.dp2px(5f)
                            marginEnd = SizeUtils.dp2px(5f)
                        }
                        setBackgroundColor(Color.parseColor("#999999"))
                    })
                }
            }
    }

    private fun generateTextView(it: String): AppCompatTextView {
        return AppCompatTextView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Keeps each tag on a single line, however long the string is.
            maxLines = 1
            text = it
            setTextColor(Color.parseColor("#999999"))
            // The textSize property is read as sp, so the tags scale with the user's font setting.
            textSize = 12f
        }
    }

}
