package com.galdefen.writing.feedback

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes a picture scaled down so that its longer side is at most MAX_SIDE pixels. */
object BitmapCompressUtil {
    private const val MAX_SIDE = 1280

    fun getBitmap(path: String): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("不是图片: $path")
    }
}
