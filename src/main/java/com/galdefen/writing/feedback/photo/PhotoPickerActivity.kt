/*
 * Lists the device's images newest first in a grid and returns the chosen paths to the caller as
 * RESULT_OK, with a string list under EXTRA_RESULT. The intent extras set the mode, the limit, an
 * optional camera tile at position 0 and any preselected paths. selected holds the choice in click
 * order, and GridAdapter numbers each tile by that order. A camera shot goes to a file named by
 * ImageCaptureManager, and its path is also kept in photoPath across recreation so that
 * onActivityResult can still find it.
 */
package com.galdefen.writing.feedback.photo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.media.MediaScannerConnection
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.galdefen.writing.R
import java.io.File

/** Picks pictures from the media store, or takes one with the camera. */
class PhotoPickerActivity : AppCompatActivity() {
    /**
     * These keys are shared with PhotoPickerIntent, which writes them.
     */
    companion object {
        const val EXTRA_SELECT_MODE = "select_count_mode"
        const val EXTRA_MAX_TOTAL = "max_select_count"
        const val EXTRA_SHOW_CAMERA = "show_camera"
        const val EXTRA_DEFAULT_SELECTED_LIST = "default_result"
        const val EXTRA_RESULT = "select_result"
        const val DEFAULT_MAX_TOTAL = 9
        private const val REQUEST_TAKE_PHOTO = 1
        private const val KEY_PHOTO_PATH = "photo_path"
    }

    /**
     * Image file paths from the media store; they are the grid's items after the optional camera
     * tile.
     */
    private val photos = ArrayList<String>()
    /**
     * Chosen paths in click order; a path's index plus one is the number drawn on its tile, and
     * the list is returned in this order.
     */
    private val selected = ArrayList<String>()
    private var mode = SelectModel.MULTI
    private var maxTotal = DEFAULT_MAX_TOTAL
    private var showCamera = false
    /**
     * Created on first use; after the activity is recreated, a new instance has no current path,
     * which is why photoPath is kept as well.
     */
    private val captureManager by lazy { ImageCaptureManager(this) }
    private var photoPath: String? = null
    private val adapter = GridAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_picker_activity)
        // Restores the path of a shot that was started before the activity was recreated, for
        // example while the camera app ran.
        photoPath = savedInstanceState?.getString(KEY_PHOTO_PATH)
        // A missing or unrecognised mode falls back to MULTI, the same default as
        // PhotoPickerIntent's getter.
        mode = intent.getSerializableExtra(EXTRA_SELECT_MODE) as? SelectModel ?: SelectModel.MULTI
        maxTotal = intent.getIntExtra(EXTRA_MAX_TOTAL, DEFAULT_MAX_TOTAL)
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)
        intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST)?.let { selected.addAll(it) }
        findViewById<View>(R.id.photo_back).setOnClickListener { finish() }
        findViewById<View>(R.id.photo_done).apply {
            // The done button shows only in MULTI; SINGLE finishes on the first pick.
            visibility = if (mode == SelectModel.MULTI) View.VISIBLE else View.GONE
            setOnClickListener { done() }
        }
        // Filled before the adapter is attached, so the grid's first layout already has every
        // item.
        loadPhotos()
        findViewById<GridView>(R.id.photo_grid).apply {
            adapter = this@PhotoPickerActivity.adapter
            setOnItemClickListener { _, _, position, _ -> onItemClick(position) }
        }
        updateDone()
    }

    /**
     * Reads the file path column, newest first, and skips rows whose path is null or whose file no
     * longer exists.
     */
    private fun loadPhotos() {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { c ->
            while (c.moveToNext()) c.getString(0)?.takeIf { File(it).exists() }?.let { photos.add(it) }
        }
    }

    private fun onItemClick(position: Int) {
        // Position 0 is the camera tile only when showCamera is set.
        if (showCamera && position == 0) return takePhoto()
        val path = adapter.getItem(position)
        when {
            mode == SelectModel.SINGLE -> {
                selected.clear()
                selected.add(path)
                done()
            }
            // remove returns true when the path was already chosen, so a second tap deselects it.
            // Only after that is the limit checked: with maxTotal 9 and 9 chosen, a new path gets
            // a toast, but a chosen one can still be removed.
            selected.remove(path) -> Unit
            selected.size >= maxTotal -> ToastUtils.showShort("最多选择${maxTotal}张图片")
            else -> selected.add(path)
        }
        // Redraws all tiles, because removing a path renumbers the marks of the paths after it.
        adapter.notifyDataSetChanged()
        updateDone()
    }

    private fun takePhoto() {
        // In MULTI a full selection blocks the camera, since the shot is added on return; in
        // SINGLE the shot replaces the choice instead.
        if (mode == SelectModel.MULTI && selected.size >= maxTotal) {
            ToastUtils.showShort("最多选择${maxTotal}张图片")
            return
        }
        try {
            val takeIntent = captureManager.dispatchTakePictureIntent()
            // Stored before launching so that onSaveInstanceState can keep it.
            photoPath = captureManager.currentPhotoPath
            startActivityForResult(takeIntent, REQUEST_TAKE_PHOTO)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort("没有可用的相机")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PHOTO_PATH, photoPath)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The manager's path is null when this instance was recreated; the path restored from the
        // saved state is then used.
        val path = captureManager.currentPhotoPath ?: photoPath
        // length() is 0 both for a file the camera never wrote and for an empty one, so neither is
        // accepted.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && path != null && File(path).length() > 0) {
            // Either branch asks the media scanner to index the new file.
            if (captureManager.currentPhotoPath != null) captureManager.galleryAddPic()
            else MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
            if (mode == SelectModel.SINGLE) selected.clear()
            selected.add(path)
            // A shot ends the picker at once, returning it together with any earlier choice.
            done()
        }
    }

    private fun updateDone() {
        findViewById<TextView>(R.id.photo_done).text = "完成(${selected.size}/$maxTotal)"
    }

    private fun done() {
        // Copies the list, so the returned extra does not share the selected list.
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(selected)))
        finish()
    }

    private inner class GridAdapter : BaseAdapter() {
        /**
         * A getter rather than a stored value, because the adapter is built in a field initialiser
         * before onCreate sets showCamera.
         */
        private val offset get() = if (showCamera) 1 else 0
        /**
         * Lazy because resources are not ready while the field initialisers run. The tile side is
         * a quarter of the screen width; for example, 1080 px gives 270 px tiles.
         */
        private val size by lazy { resources.displayMetrics.widthPixels / 4 }

        override fun getCount() = photos.size + offset

        /**
         * Shifts past the camera tile; with the tile shown, position 3 is photos[2].
         */
        override fun getItem(position: Int): String = photos[position - offset]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled tile is reused as is. A new one holds the image as child 0 and the order
            // mark as child 1, which the two lines below rely on.
            val item = convertView as? FrameLayout ?: FrameLayout(this@PhotoPickerActivity).apply {
                layoutParams = AbsListView.LayoutParams(size, size)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
                addView(TextView(context).apply { setTextColor(Color.WHITE) },
                    FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.TOP))
            }
            val image = item.getChildAt(0) as ImageView
            val mark = item.getChildAt(1) as TextView
            if (showCamera && position == 0) {
                // Cancels any load still pending for a recycled tile, so that it cannot replace
                // the camera icon.
                Glide.with(image).clear(image)
                image.setImageResource(android.R.drawable.ic_menu_camera)
                mark.text = ""
            } else {
                val path = getItem(position)
                Glide.with(image).load(path).into(image)
                val index = selected.indexOf(path)
                // Shows the tile's 1-based place in selected, or nothing when it is not chosen.
                mark.text = if (index >= 0) "${index + 1}" else ""
            }
            return item
        }
    }
}
