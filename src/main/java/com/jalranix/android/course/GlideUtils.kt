/*
 * Glide helpers. One plays a drawable resource as a GIF. The other loads a URL as a bitmap and
 * shows it as a rounded drawable, with a placeholder drawable while it loads.
 */
package com.jalranix.android.course

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.edu.todo.ielts.framework.views.ImagePlaceHolderDrawable
import com.galdefen.android.framework.util.ImageUrlUtil

object GlideUtils {
    fun loadImageGif(context: Context, @DrawableRes gif: Int, img: ImageView) {
        Glide.with(context).asGif().load(gif).into(img)
    }

    /** Loads the image with 10 dp rounded corners. */
    fun loadImageTransform(context: Context, url: String, img: ImageView) {
        // The URL goes through ImageUrlUtil.getUrl before loading, and the load is requested as a
        // Bitmap so the target can wrap it.
        Glide.with(context).asBitmap().load(ImageUrlUtil.getUrl(url))
            .placeholder(ImagePlaceHolderDrawable(context))
            .into(object : BitmapImageViewTarget(img) {
                // Overridden to wrap the bitmap in a RoundedBitmapDrawable instead of setting it
                // plainly. The placeholder is not rounded.
                override fun setResource(resource: Bitmap?) {
                    // A null resource, as when the load is cleared, takes the default path.
                    if (resource == null) return super.setResource(resource)
                    img.setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, resource).apply {
                        cornerRadius = SizeUtils.dp2px(10f).toFloat()
                    })
                }
            })
    }
}
