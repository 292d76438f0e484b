/*
 * Pages through the paths passed under EXTRA_PHOTOS, starting at EXTRA_CURRENT_ITEM, with a
 * page/total title. Deleting drops the current path and rebuilds the pages. Both the back arrow
 * and the system back go through onBackPressed, which answers RESULT_OK with the paths that are
 * left.
 */
package com.galdefen.writing.feedback.photo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.galdefen.writing.R

/** Shows the chosen pictures one by one; a picture can be removed. The paths left go back as "preview_result". */
class PhotoPreviewActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_CURRENT_ITEM = "extra_current_item"
        const val EXTRA_PHOTOS = "extra_photos"
        const val EXTRA_RESULT = "preview_result"
    }

    private val paths = ArrayList<String>()
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_preview_activity)
        intent.getStringArrayListExtra(EXTRA_PHOTOS)?.let { paths.addAll(it) }
        pager = findViewById(R.id.preview_pager)
        pager.adapter = Adapter()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateTitle()
        })
        // updateTitle is also called below, since a start at page 0 selects no new page and so
        // fires no page change.
        pager.currentItem = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0)
        findViewById<View>(R.id.preview_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.preview_delete).setOnClickListener { delete() }
        updateTitle()
    }

    private fun delete() {
        if (paths.isEmpty()) return
        paths.removeAt(pager.currentItem)
        // Deleting the last picture leaves at once, returning an empty list.
        if (paths.isEmpty()) return onBackPressed()
        // For example, with 3 paths on page 3, the last path goes and the pager falls back to page
        // 2, so the title becomes 2/2.
        pager.adapter!!.notifyDataSetChanged()
        updateTitle()
    }

    private fun updateTitle() {
        findViewById<TextView>(R.id.preview_title).text = "${pager.currentItem + 1}/${paths.size}"
    }

    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(paths)))
        super.onBackPressed()
    }

    private inner class Adapter : PagerAdapter() {
        override fun getCount() = paths.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page; otherwise a
         * deleted picture's page would stay on screen.
         */
        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            ImageView(container.context).also {
                Glide.with(it).load(paths[position]).into(it)
                container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }
}
