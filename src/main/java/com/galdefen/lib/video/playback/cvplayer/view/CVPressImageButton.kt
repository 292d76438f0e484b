/*
 * An image view that acts as a button, fading to 60% opacity while pressed and returning to full
 * opacity on release.
 */
package com.galdefen.lib.video.playback.cvplayer.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image button that dims while pressed. */
open class CVPressImageButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // A view that is not clickable does not enter the pressed state from touches, so the fade
        // would never run.
        isClickable = true
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) 0.6f else 1f
    }
}
