/*
 * Two views that give press feedback by halving their opacity while pressed and restoring full
 * opacity on release.
 */
package com.edu.todo.ielts.framework.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

/** Text that dims while pressed. */
class PressAlphaTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // The alpha is set after super, so it follows every pressed-state change the framework
        // reports, including a cancelled touch that ends in false.
        alpha = if (pressed) 0.5f else 1f
    }
}

/** An image that dims while pressed. */
class PressAlphaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) 0.5f else 1f
    }
}
