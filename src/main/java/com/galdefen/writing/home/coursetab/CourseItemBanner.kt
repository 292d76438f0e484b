/*
 * Builds a horizontal strip of course banner cards from a list of course entities. Each card
 * reports clicks through itemClickListener with its course id.
 */
package com.galdefen.writing.home.coursetab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.galdefen.writing.R

class CourseItemBanner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : LinearLayout(context, attributeSet, def) {

    var itemClickListener: ((courseId: Int, position: Int) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_course_item_banner, this, true)
    }

    /**
     * Each call inflates one card per entity and appends it to the inner banner layout without
     * removing earlier cards; an empty list adds nothing.
     */
    fun setData(entities: List<CourseListItemEntity>) {
        for (i in entities.indices) {
            val view = LayoutInflater.from((context)).inflate(R.layout.layout_course_banner_item_view, null, false)
            // Captured per card so that each click reports its own course id; the position
            // argument is always -1 here.
            val courseId = entities[i].courseId
            view.tag = courseId
            view.setOnClickListener {
                itemClickListener?.invoke(courseId, -1)
            }
            // banner图片加载。
            loadImageTransform(context, entities[i].picbk, view.findViewById<AppCompatImageView>(R.id.bannerImage))
            // Cards are fixed at 200 by 140 dp, with 10 dp of right padding as the gap between
            // neighbours.
            view.layoutParams = LayoutParams(SizeUtils.dp2px(200f), SizeUtils.dp2px(140f))
            view.setPadding(0, 0, SizeUtils.dp2px(10f), 0)
            findViewById<LinearLayout>(R.id.banner).addView(view)
        }
    }
}
