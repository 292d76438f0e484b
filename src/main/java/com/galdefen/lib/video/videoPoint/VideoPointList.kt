/*
 * Holds a nullable list of time-stamped video points. Points order by `dotTime` alone.
 */
package com.galdefen.lib.video.videoPoint

data class VideoPointList(val content: List<Point>?) {
    data class Point(
        val code: String,
        val dotTime: Int,
        val picUrl: String,
        val remark: String
    ) : Comparable<VideoPointList.Point> {
        override fun compareTo(other: Point): Int {
            return dotTime.compareTo(other.dotTime)
        }
    }
}
