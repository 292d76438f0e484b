/*
 * Loads an image URL into an ImageView through Glide as a bitmap, shows a placeholder while it
 * loads, and then redraws the bitmap with corners rounded by 10 dp.
 */
@file:JvmName("CourseTabCellFragmentKt")

package com.galdefen.writing.home.coursetab

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.galdefen.writing.R

fun loadImageTransform(context: Context, url: String, img: ImageView) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .placeholder(R.drawable.mrleibiaotu)
        .into(object : BitmapImageViewTarget(img) {

            // super.setResource first sets the plain bitmap; a non-null bitmap is then replaced by
            // the rounded drawable, while a null one leaves whatever super set.
            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)

                if (resource != null) {
                    val bitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
                    bitmapDrawable.cornerRadius = SizeUtils.dp2px(10F).toFloat()
                    img.setImageDrawable(bitmapDrawable)
                }
            }
        })
}
