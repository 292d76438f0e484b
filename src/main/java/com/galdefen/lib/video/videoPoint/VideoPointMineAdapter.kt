/*
 * Binds a user's own video points to list rows showing time, thumbnail, tag icon and tag name. The
 * point itself is passed to the click and delete callbacks.
 */
package com.galdefen.lib.video.videoPoint

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.edu.todo.ielts.framework.views.ImagePlaceHolderDrawable
import com.galdefen.android.framework.util.ImageUrlUtil
import com.galdefen.lib.video.R

class VideoPointMineAdapter(
    private val points: List<VideoPointList.Point>,
    private val onClick: (VideoPointList.Point) -> Unit,
    private val onDelete: (VideoPointList.Point) -> Unit
) : RecyclerView.Adapter<VPMineVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VPMineVH {
        return VPMineVH(LayoutInflater.from(parent.context).inflate(R.layout.video_point_mine_item, parent, false))
    }

    override fun onBindViewHolder(holder: VPMineVH, position: Int) {
        // The list is read by position with no copy, so a caller that changes it must notify the
        // adapter.
        val p = points[position]
        holder.time.text = VideoPointUtil.getFormatTime(p.dotTime)
        // The picture path goes through `ImageUrlUtil`. A placeholder fills the slot while Glide
        // loads.
        Glide.with(holder.image).load(ImageUrlUtil.getUrl(p.picUrl))
            .placeholder(ImagePlaceHolderDrawable(holder.image.context)).into(holder.image)

        holder.tagIcon.setImageResource(VideoPointUtil.getTagIcon(p.remark))
        holder.tagName.text = p.remark

        // Listeners capture the bound point, so a recycled row reports the point it currently
        // shows.
        holder.itemView.setOnClickListener { onClick(p) }
        holder.deleteButton.setOnClickListener { onDelete(p) }
    }

    override fun getItemCount(): Int {
        return points.size
    }
}
