// Stand-in for library AndroidKTX (com.lxj.androidktx): saves a bitmap as a PNG into the shared image collection.
package com.lxj.androidktx.core

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.lxj.androidktx.AndroidKtxConfig

fun Bitmap.saveToAlbum(context: Context = AndroidKtxConfig.context, listener: ((path: String?, uri: Uri?) -> Unit)? = null) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val uri = try {
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { uri ->
            context.contentResolver.openOutputStream(uri)?.use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    } catch (e: Exception) {
        null
    }
    listener?.invoke(uri?.toString(), uri)
}
