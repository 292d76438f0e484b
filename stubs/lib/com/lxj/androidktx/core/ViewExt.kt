// Stand-in for library AndroidKTX (com.lxj.androidktx): View helpers.
package com.lxj.androidktx.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

fun View.click(action: (view: View) -> Unit): View {
    setOnClickListener { action(it) }
    return this
}

fun View.gone(): View = apply { visibility = View.GONE }

fun View.visible(): View = apply { visibility = View.VISIBLE }

fun View.dp2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun View.windowWidth(): Int = resources.displayMetrics.widthPixels

fun View.windowHeight(): Int = resources.displayMetrics.heightPixels

/** Margins left null keep their value. */
fun View.margin(leftMargin: Int? = null, topMargin: Int? = null, rightMargin: Int? = null, bottomMargin: Int? = null): View {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(leftMargin ?: it.leftMargin, topMargin ?: it.topMargin, rightMargin ?: it.rightMargin, bottomMargin ?: it.bottomMargin)
        layoutParams = it
    }
    return this
}

fun View.widthAndHeight(width: Int, height: Int): View {
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    layoutParams = params
    return this
}

fun View.createDrawable(color: Int = Color.TRANSPARENT, radius: Int = 0): GradientDrawable =
    GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius.toFloat()
    }

fun View.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
