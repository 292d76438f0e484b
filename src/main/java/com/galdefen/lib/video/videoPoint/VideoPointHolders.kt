/*
 * Row holders for the mark lists, plus a helper that formats a mark's time and picks its tag icon
 * from its remark text.
 */
package com.galdefen.lib.video.videoPoint

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdefen.lib.video.R
import com.galdefen.lib.video.databinding.VideoDotSportLayoutBinding
import com.galdefen.lib.video.vod.cvplayer.util.PlayerUtil

class VideoHitSportViewHolder(val binding: VideoDotSportLayoutBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Looks up each child once at creation so binds reuse the references; the row layout must contain
 * all five ids.
 */
class VPMineVH(view: View) : RecyclerView.ViewHolder(view) {
    val time: TextView = view.findViewById(R.id.point_time)
    val image: ImageView = view.findViewById(R.id.point_image)
    val tagIcon: ImageView = view.findViewById(R.id.point_tag_icon)
    val tagName: TextView = view.findViewById(R.id.point_tag_name)
    val deleteButton: View = view.findViewById(R.id.point_delete)
}

object VideoPointUtil {
    /** The tags of the editor menu's two fixed buttons (video_point_important / video_point_not_understand). */
    private const val IMPORTANT = "重点"
    private const val NOT_UNDERSTAND = "没听懂"

    /**
     * Widens the Int time to Long for PlayerUtil.ms2HMS.
     */
    fun getFormatTime(dotTime: Int): String = PlayerUtil.ms2HMS(dotTime.toLong())

    /**
     * Exact string match: only the two fixed tags get their own icons, and every other remark gets
     * the custom icon.
     */
    fun getTagIcon(remark: String): Int = when (remark) {
        IMPORTANT -> R.drawable.video_point_tag_important
        NOT_UNDERSTAND -> R.drawable.video_point_tag_not_understand
        else -> R.drawable.video_point_tag_custom
    }
}
