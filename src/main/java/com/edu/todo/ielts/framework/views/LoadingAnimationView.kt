/*
 * An image view that rotates endlessly around its centre while it is attached to a window.
 */
package com.edu.todo.ielts.framework.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/** An image that spins while it is shown. */
class LoadingAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pivot sits at half the view's own width and height, so the image spins in place. It
        // makes one full turn per 1000 ms at constant speed and repeats without end.
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    override fun onDetachedFromWindow() {
        // Clearing on detach stops the infinite animation, so it does not keep running for a view
        // that is no longer on screen.
        clearAnimation()
        super.onDetachedFromWindow()
    }
}
