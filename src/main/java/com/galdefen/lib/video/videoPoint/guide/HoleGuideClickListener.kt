/*
 * Click listener whose onClick does nothing, so any click it receives is consumed silently.
 */
package com.galdefen.lib.video.videoPoint.guide

import android.view.View

/**
 * 仅用于拦截[HoleGuideView]的[android.view.ViewGroup.setOnClickListener] 之后的所有点击事件
 */
private object HoleGuideClickListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }
}
