/*
 * Grid adapter over a list of image paths. Each cell is a square ImageView that Glide fills from
 * its path.
 */
package com.galdefen.writing.feedback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide

/** The chosen pictures, shown in the feedback grid. */
class PhotoGridAdapter(private val context: Context, private var paths: ArrayList<String>?) : BaseAdapter() {
    /**
     * 80 dp in pixels, used for both sides of every cell; for example, density 3 gives 240 px.
     */
    private val size = (context.resources.displayMetrics.density * 80).toInt()

    /** Shows the given paths; null keeps the current ones, for a refresh. */
    fun getData(paths: ArrayList<String>?) {
        // Only swaps the list; the caller must still call notifyDataSetChanged for the grid to
        // redraw.
        if (paths != null) this.paths = paths
    }

    override fun getCount(): Int = paths?.size ?: 0

    override fun getItem(position: Int): String = paths!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled ImageView already has its size and scale type, so only a new one is given
        // them.
        val image = convertView as? ImageView ?: ImageView(context).apply {
            layoutParams = AbsListView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        Glide.with(context).load(getItem(position)).into(image)
        return image
    }
}
