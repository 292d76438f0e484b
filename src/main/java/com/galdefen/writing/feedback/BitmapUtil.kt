package com.galdefen.writing.feedback

import android.graphics.Bitmap
import com.blankj.utilcode.util.Utils
import java.io.File

object BitmapUtil {
    private const val QUALITY = 80

    /** Writes the bitmap as a JPEG into the cache and returns the file. */
    fun saveBitmap(bitmap: Bitmap): File {
        val dir = File(Utils.getApp().cacheDir, "feedback").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}_${System.nanoTime() % 1000}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return file
    }
}
