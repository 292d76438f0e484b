/*
 * Posts a bitmap through an Umeng ShareAction to the chosen platform and toasts on success,
 * failure or cancel, or saves the bitmap to the album with a toast. ShareAction needs an Activity,
 * so the given context is unwrapped through its ContextWrapper layers first.
 */
package com.galdefen.android.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.widget.Toast
import com.lxj.androidktx.core.saveToAlbum
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

/** Shares an image through Umeng to WeChat, WeChat Moments or Weibo, or saves it to the album. */
object Share {
    @JvmStatic
    fun share(context: Context, type: Int, media: SHARE_MEDIA, bitmap: Bitmap) {
        var c: Context? = context
        // Follows baseContext until it reaches an Activity or a context that is not a wrapper; the
        // context must lead to an Activity, or the cast below throws.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        ShareAction(c as Activity).setPlatform(media)
            .withMedia(UMImage(context, bitmap))
            .setCallback(object : UMShareListener {
                override fun onStart(platform: SHARE_MEDIA) {}
                // Each outcome toasts on the context that was passed in, not the unwrapped
                // Activity.
                override fun onResult(platform: SHARE_MEDIA) = toast(context, "分享成功")
                override fun onError(platform: SHARE_MEDIA, t: Throwable) = toast(context, "分享失败")
                override fun onCancel(platform: SHARE_MEDIA) = toast(context, "分享取消")
            })
            .share()
    }

    @JvmStatic
    fun shareImage(context: Context, sourcePage: String, type: Int, media: SHARE_MEDIA, bitmap: Bitmap) =
        share(context, type, media, bitmap)

    @JvmStatic
    fun saveImageToPhone(context: Context, sourcePage: String, bitmap: Bitmap) {
        // The save listener ignores both of its arguments and toasts whenever it is called.
        bitmap.saveToAlbum(listener = { _, _ -> toast(context, "已保存到相册！") })
    }

    private fun toast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
