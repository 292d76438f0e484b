/*
 * Click listener with an empty onClick, so a view given it consumes every click without reacting.
 */
package com.galdefen.lib.video.videoPoint.guide

import android.view.View

/**
 * 仅用于拦截[ScreenShotGuideView]的[android.view.ViewGroup.setOnClickListener] 之后的所有点击事件
 */
private object ScreenShotGuideClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
     // 拦截所有点击，什么都不做
    }
}
