/*
 * Shows a guide whose hole view sits over an anchor view and matches its size, and closes when
 * clicked. show first resizes the given Shape to the anchor's measured size. It then passes the
 * anchor's window position to the inherited show overload. onShow turns those window coordinates
 * into margins for the hole view.
 */
package com.galdefen.lib.video.videoPoint.guide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.shapes.Shape
import android.view.View
import android.view.ViewGroup
import com.galdefen.lib.video.R

/**
 * 在锚点位置显示空洞的引导图，点击任意处关闭
 */
class VideoPointEditGuide(context: Context) : HoleGuideView(View.inflate(context, R.layout.video_point_edit_guide , null)) {

    /**
     * 空洞页面
     */
    private val holeView: View by lazy { rootView.findViewById(R.id.hole_view) }

    override suspend fun show(
        activity: Activity,
        anchor: View,
        hole: Shape,
        bgColor: Int,
    ) {
        // Width and height stay zero until the anchor is laid out, so they are read only after
        // this suspend point.
        anchor.awaitLayout()
        hole.resize(anchor.width.toFloat(), anchor.height.toFloat())
        val location = IntArray(2).also { anchor.getLocationInWindow(it) }
        show(
            activity,
            location[0],
            location[1],
            hole,
            bgColor
        )
    }

    override fun onShow(
        windowX: Int,
        windowY: Int,
        hole: Shape,
    ) {
        //设置空洞位置和尺寸
        val offset = IntArray(2).also { (rootView.parent as View).getLocationInWindow(it) }
        // Margins are relative to the root's parent. For example, an anchor at window (300, 500)
        // with the parent at (0, 80) gives marginStart 300 and topMargin 420. The hole takes its
        // size from the resized Shape.
        holeView.layoutParams = (holeView.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                marginStart = windowX - offset[0]
                topMargin = windowY - offset[1]
                rightMargin = 0
                bottomMargin = 0
                width = hole.width.toInt()
                height = hole.height.toInt()
            }
        rootView.setOnClickListener {
            dismiss()
        }
    }
}
