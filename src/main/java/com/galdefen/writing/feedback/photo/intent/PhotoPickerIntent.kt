/*
 * Typed accessors over the extras PhotoPickerActivity reads, so callers set the mode, limit,
 * preselection and camera tile without the key strings. Each getter falls back to the same default
 * the activity uses.
 */
package com.galdefen.writing.feedback.photo.intent

import android.content.Context
import android.content.Intent
import com.galdefen.writing.feedback.photo.PhotoPickerActivity
import com.galdefen.writing.feedback.photo.SelectModel

/** Starts the picker; it answers RESULT_OK with the chosen paths in extra "select_result". */
class PhotoPickerIntent(context: Context) : Intent(context, PhotoPickerActivity::class.java) {
    var selectModel: SelectModel
        get() = getSerializableExtra(PhotoPickerActivity.EXTRA_SELECT_MODE) as? SelectModel ?: SelectModel.MULTI
        set(value) {
            putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, value)
        }

    var maxTotal: Int
        get() = getIntExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, PhotoPickerActivity.DEFAULT_MAX_TOTAL)
        set(value) {
            putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, value)
        }

    var selectedPaths: ArrayList<String>?
        get() = getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST)
        set(value) {
            // Null stores no list, so the picker starts with nothing chosen.
            putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, value)
        }

    /**
     * False is also the picker's default when this is never called.
     */
    fun setShowCarema(show: Boolean) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show)
    }
}
