/*
 * Shows a guide that draws a screenshot bitmap at a given window position and at the bitmap's
 * pixel size, and closes when the root view is clicked. onShow converts window coordinates into
 * margins inside the root's parent.
 */
package com.galdefen.lib.video.videoPoint.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import com.galdefen.lib.video.R

class VideoPointMenuGuide(context: Context) : ScreenShotGuideView(View.inflate(context, R.layout.video_point_menu_guide, null)){

    /**
     * 空洞页面
     */
    private val holeView: View by lazy { rootView.findViewById(R.id.hole_view) }
    override fun onShow(windowX: Int, windowY: Int, shot: Bitmap) {
        //设置预览尺寸
        val offset = IntArray(2).also { (rootView.parent as View).getLocationInWindow(it) }
        // The casts need MarginLayoutParams and a root that already has a parent View; otherwise
        // they throw.
        holeView.layoutParams = (holeView.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                marginStart = windowX - offset[0]
                topMargin = windowY - offset[1]
                rightMargin = 0
                bottomMargin = 0
                width = shot.width
                height = shot.height
            }
        holeView.background = BitmapDrawable(shot)
        rootView.setOnClickListener {
            dismiss()
        }
    }

}
