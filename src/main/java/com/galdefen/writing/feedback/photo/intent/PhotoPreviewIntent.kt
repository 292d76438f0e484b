package com.galdefen.writing.feedback.photo.intent

import android.content.Context
import android.content.Intent
import com.galdefen.writing.feedback.photo.PhotoPreviewActivity

/** Starts the preview; it answers RESULT_OK with the paths left in extra "preview_result". */
class PhotoPreviewIntent(context: Context) : Intent(context, PhotoPreviewActivity::class.java) {
    fun setCurrentItem(position: Int) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, position)
    }

    fun setPhotoPaths(paths: ArrayList<String>?) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths)
    }
}
