/*
 * Image button whose click reports the current ClickAction to one listener.
 */
package com.galdefen.lib.video.playback.cvplayer.view

import android.content.Context
import android.util.AttributeSet

class CVPlayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CVPressImageButton(context, attrs, defStyleAttr) {

    private var clickAction: ClickAction? = null

    enum class ClickAction {
        RESTART,
        START,
        PAUSE,
        RETRY,
    }

    fun setClickAction(clickAction: ClickAction?) {
        this.clickAction = clickAction
        // Selected only for PAUSE; any other action or null clears it.
        isSelected = clickAction === ClickAction.PAUSE
    }

    fun setButtonClickListener(buttonClickListener: PlayButtonClickListener?) {
        // Reads clickAction at click time, so later setClickAction calls apply; a null listener
        // makes clicks do nothing.
        setOnClickListener { buttonClickListener?.onClick(clickAction) }
    }

    interface PlayButtonClickListener {
        fun onClick(clickAction: ClickAction?)
    }
}
