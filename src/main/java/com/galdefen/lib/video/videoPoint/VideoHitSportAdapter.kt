/*
 * Shows marked points as rows, each with a formatted time and its remark. A copy of the given list
 * is taken at construction, so later changes to the caller's list are not shown. Tapping a row's
 * content area passes its point and position to onClick.
 */
package com.galdefen.lib.video.videoPoint

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil
import com.galdefen.lib.video.databinding.VideoDotSportLayoutBinding

class VideoHitSportAdapter(points: List<VideoPointList.Point>, private val onClick: (VideoPointList.Point, Int) -> Unit) : RecyclerView.Adapter<VideoHitSportViewHolder>() {

    private val points = points.toList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHitSportViewHolder {
        val binding = VideoDotSportLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return VideoHitSportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoHitSportViewHolder, position: Int) {
        val point = points[position]
        holder.binding.run {
            // Only the first row hides its connecting line. Both cases are set because holders are
            // reused across positions.
            viewLine.visibility = if (position == 0) View.GONE else View.VISIBLE
            pointTime.text = PlayerUtil.ms2HMS(point.dotTime.toLong())
            pointDesc.text = point.remark
            // Listener is replaced on each bind and captures the position as it was at bind time.
            pointContent.setOnClickListener {
                onClick(point, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return points.size
    }
}
