/*
 * Provides a Lottie color-filter callback that tints content white, using SRC_ATOP so the white
 * only covers pixels the layer already draws.
 */
package com.jalranix.android.course.enrolllist

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

object ColorFilterCallback : SimpleLottieValueCallback<ColorFilter> {
    /**
     * frameInfo is ignored, and a new filter object is built on each call.
     */
    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>?): ColorFilter {
        return PorterDuffColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
