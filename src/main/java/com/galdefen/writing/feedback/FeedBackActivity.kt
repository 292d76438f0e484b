/*
 * Collects a feedback message, a category code, optional contact text and up to four images, then
 * submits them through MineViewModel. Images come back from a picker, preview or camera screen via
 * onActivityResult and go to loadAdpater. That method compresses each image to a file, uploads it,
 * and appends each returned value to evaluatePic as comma-terminated text. A generation counter
 * makes callbacks from an older selection do nothing. The submit click sends title, text, contact
 * and whatever evaluatePic holds at that moment.
 */
package com.galdefen.writing.feedback

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.galdefen.ielts.business.words.vocabulary.PermissionUtils
import com.galdefen.writing.feedback.photo.ImageCaptureManager
import com.galdefen.writing.feedback.photo.SelectModel
import com.galdefen.writing.feedback.photo.intent.PhotoPickerIntent
import com.galdefen.writing.feedback.photo.intent.PhotoPreviewIntent
import fj.edittextcount.lib.FJEditTextCount
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class FeedBackActivity: AppCompatActivity(), View.OnClickListener {
    companion object {
        /**
         * Request codes that route onActivityResult: the picker result comes back under
         * REQUEST_CAMERA_CODE and the preview result under REQUEST_PREVIEW_CODE.
         */
        private const val REQUEST_CAMERA_CODE = 11
        private const val REQUEST_PREVIEW_CODE = 22
    }

    /**
     * Assigned in onCreate before any listener is wired, so every click and upload path can use
     * it.
     */
    private lateinit var viewModel: MineViewModel
    /**
     * Assigned in initView; the back button and succeed read it to close the soft keyboard before
     * finishing.
     */
    private lateinit var imm: InputMethodManager
    //反馈类型
    var title: String = "7"
    //选择的图片
    private var files: ArrayList<File> = ArrayList()
    //当前选择的批次,旧批次的上传结果不再使用
    private var uploadGeneration = 0
    //上传图片成功后的返回值
    var evaluatePic = ""
    var `object`: JSONObject? = null
    private var columnWidth: Int = 0
    /**
     * Created on the first loadAdpater call, wrapping the same list instance as imagePaths, so
     * later in-place edits show up after notifyDataSetChanged.
     */
    private var gridAdapter: PhotoGridAdapter? = null
    /**
     * Stays null until the first selection. The same list object is then handed to the adapter,
     * the preview screen and the picker.
     */
    private var imagePaths: ArrayList<String>? = null
    private var captureManager: ImageCaptureManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        // The view model must exist before initData and initView, because both register callbacks
        // that use it.
        viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        initData()
        initView()
    }

    /**
     * Routes every category button, the add-image button, submit and back to onClick.
     */
    private fun initData() {
        findViewById<RadioButton>(R.id.shiti).setOnClickListener(this)
        findViewById<RadioButton>(R.id.zhibo).setOnClickListener(this)
        findViewById<RadioButton>(R.id.danci).setOnClickListener(this)
        findViewById<RadioButton>(R.id.wenzhang).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnMuilt).setOnClickListener(this)
        findViewById<RadioButton>(R.id.other).setOnClickListener(this)
        findViewById<TextView>(R.id.bianji).setOnClickListener(this)
        findViewById<RadioButton>(R.id.replay).setOnClickListener(this)
        findViewById<ImageButton>(R.id.back).setOnClickListener(this)
    }

    private fun initView() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val fjEdit = findViewById<FJEditTextCount>(R.id.fjEdit)
        // Sets the hint, a minimum height of 200, a 300-character limit and a percentage-style
        // counter. The line colour has zero alpha, so the underline is fully transparent.
        fjEdit.setEtHint("您的反馈帮助我们更快的成长！")
                .setEtMinHeight(200)
                .setLength(300)
                .setType("Percentage")
                .setLineColor("#00000000")
                .show()
        // Tapping a thumbnail opens the preview at that index with every current path. The edited
        // list returns under REQUEST_PREVIEW_CODE.
        findViewById<GridView>(R.id.gridView).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val intent = PhotoPreviewIntent(this@FeedBackActivity)
                intent.setCurrentItem(position)
                intent.setPhotoPaths(imagePaths)
                startActivityForResult(intent, REQUEST_PREVIEW_CODE)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker or preview leaves the current selection
        // and uploads as they were.
        if (resultCode == RESULT_OK) run {
            when (requestCode) {
                // Registers the photo at captureManager's current path with the gallery, then
                // loads it as a one-image selection.
                1 -> {
                    if (captureManager!!.currentPhotoPath != null) {
                        captureManager!!.galleryAddPic()
                        val images = ArrayList<String>()
                        images.add(captureManager!!.currentPhotoPath)
                        loadAdpater(images)
                    }
                }
                // The picker was given the current paths as preselected, so its result is the full
                // new selection. loadAdpater replaces the old list with it rather than appending.
                REQUEST_CAMERA_CODE -> {
                    val list = data!!.getStringArrayListExtra("select_result")
                    loadAdpater(list)
                }
                REQUEST_PREVIEW_CODE -> {
                    val ListExtra = data!!.getStringArrayListExtra("preview_result")
                    loadAdpater(ListExtra)
                }
            }
        }
    }

    /**
     * Rebuilds the selection from paths: it clears the previous files and upload result, refreshes
     * the grid, and starts one upload per image that converted to a file.
     */
    private fun loadAdpater(paths: ArrayList<String>) {
        files = java.util.ArrayList()
        evaluatePic = ""
        // Each call starts a new batch. For example, batch A captures generation 1 and a
        // reselection then captures 2. A late callback from A compares 1 with 2 and returns
        // without touching evaluatePic.
        uploadGeneration++
        val generation = uploadGeneration
        if (imagePaths == null) {
            imagePaths = ArrayList()
        }
        // Cleared and refilled in place rather than reassigned, because the adapter holds this
        // exact list instance.
        imagePaths!!.clear()
        imagePaths!!.addAll(paths)
        try {
            val pic = JSONArray(imagePaths)
            // At four images, the picker's maximum, the add button is hidden; with three it stays
            // visible.
            if (pic.length() == 4) {
                findViewById<ImageView>(R.id.btnMuilt).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.btnMuilt).visibility = View.VISIBLE
            }
            // A path that fails to compress or save is skipped with a toast, and the loop
            // continues. Files can therefore end up shorter than paths.
            for (o in paths) {
                try {
                    val bitMap = BitmapCompressUtil.getBitmap(o)
                    val file = BitmapUtil.saveBitmap(bitMap)
                    files.add(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("上传图片失败")
                }
            }
            for (i in 0 until files.size) {         //接口上传
                // Each upload is observed with this activity as owner, so callbacks stop when the
                // activity is destroyed. Results are appended in the order the callbacks fire.
                viewModel.uploadFile(files[i]).observe(this,object : Observer<String?> {
                    override fun onChanged(result: String?) {
                        if (generation != uploadGeneration) {
                            return
                        }
                        if (result != null) {                   //保存返回的对象值,格式拼接
                            // Two uploads returning a and b give "a,b," with the trailing comma
                            // kept.
                            evaluatePic += "$result,"
                        } else {
                            // A failed upload passes null to the adapter's getData, refreshes the
                            // grid and shows a toast.
                            gridAdapter!!.getData(null)
                            gridAdapter!!.notifyDataSetChanged()
                            ToastUtils.showShort("上传图片失败")
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The first selection creates and attaches the adapter; later ones only refresh it.
        if (gridAdapter == null) {
            gridAdapter = PhotoGridAdapter(this, imagePaths)
            findViewById<GridView>(R.id.gridView).adapter = gridAdapter
        } else {
            gridAdapter!!.notifyDataSetChanged()
        }
    }

    // 选择图片
    private fun toPhoto() {
        // Opens multi-select with the camera tile shown, a total of 4, and the current paths
        // preselected so earlier choices can be kept or dropped.
        val re = PhotoPickerIntent(this)
        re.selectModel = SelectModel.MULTI
        re.setShowCarema(true)
        re.maxTotal = 4
        re.selectedPaths = imagePaths
        startActivityForResult(re, REQUEST_CAMERA_CODE)
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is treated the same as a denial.
        if (grantResults.size == 0) {
            ToastUtils.showShort("该功能需要相机,请在授权管理中开启")
            return
        }
        if (grantResults.size > 0) {
            // Only the first result, the camera entry, decides; the storage grant is not checked
            // here.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("该功能需要相机,请在授权管理中开启")
                return
            }
        }
        when (requestCode) {
            // 200 is the request code passed to checkPermission from the add-image click.
            200 -> {
                toPhoto()
            }
        }
    }


    /**
     * Each category branch checks its own button, unchecks the other five and stores the code
     * string later sent as title.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.shiti -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = false
                findViewById<RadioButton>(R.id.shiti).isChecked = true
                findViewById<RadioButton>(R.id.danci).isChecked = false
                findViewById<RadioButton>(R.id.wenzhang).isChecked = false
                findViewById<RadioButton>(R.id.other).isChecked = false
                findViewById<RadioButton>(R.id.replay).isChecked = false
                title = "3"

            }
            R.id.zhibo -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = true
                findViewById<RadioButton>(R.id.shiti).isChecked = false
                findViewById<RadioButton>(R.id.danci).isChecked = false
                findViewById<RadioButton>(R.id.wenzhang).isChecked = false
                findViewById<RadioButton>(R.id.other).isChecked = false
                findViewById<RadioButton>(R.id.replay).isChecked = false
                title = "2"
            }
            R.id.danci -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = false
                findViewById<RadioButton>(R.id.shiti).isChecked = false
                findViewById<RadioButton>(R.id.danci).isChecked = true
                findViewById<RadioButton>(R.id.wenzhang).isChecked = false
                findViewById<RadioButton>(R.id.other).isChecked = false
                findViewById<RadioButton>(R.id.replay).isChecked = false
                title = "1"
            }
            R.id.wenzhang -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = false
                findViewById<RadioButton>(R.id.shiti).isChecked = false
                findViewById<RadioButton>(R.id.danci).isChecked = false
                findViewById<RadioButton>(R.id.wenzhang).isChecked = true
                findViewById<RadioButton>(R.id.other).isChecked = false
                findViewById<RadioButton>(R.id.replay).isChecked = false
                title = "6"
            }
            R.id.other -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = false
                findViewById<RadioButton>(R.id.shiti).isChecked = false
                findViewById<RadioButton>(R.id.danci).isChecked = false
                findViewById<RadioButton>(R.id.wenzhang).isChecked = false
                findViewById<RadioButton>(R.id.other).isChecked = true
                findViewById<RadioButton>(R.id.replay).isChecked = false
                title = "7"
            }
            R.id.replay -> {
                findViewById<RadioButton>(R.id.zhibo).isChecked = false
                findViewById<RadioButton>(R.id.shiti).isChecked = false
                findViewById<RadioButton>(R.id.danci).isChecked = false
                findViewById<RadioButton>(R.id.wenzhang).isChecked = false
                findViewById<RadioButton>(R.id.other).isChecked = false
                findViewById<RadioButton>(R.id.replay).isChecked = true
                title = "5"
            }
            R.id.btnMuilt -> {   //检测权限
                // When checkPermission returns true, the picker opens at once. Otherwise
                // onRequestPermissionsResult opens it under code 200.
                if (PermissionUtils.checkPermission(
                                this,
                                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                200
                        )) {
                    toPhoto()
                }
            }
            // Submit is blocked only on empty feedback text; the contact field may be empty.
            R.id.bianji -> {
                val text = findViewById<FJEditTextCount>(R.id.fjEdit).text
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("反馈意见不能为空")
                    return
                }

                val phoneNub = findViewById<EditText>(R.id.other_info).text.toString()
                // evaluatePic holds only uploads whose callbacks have already run when submit is
                // pressed.
                viewModel.feedback(title,text,phoneNub,evaluatePic).observe(this,object : Observer<Boolean?> {
                    override fun onChanged(result: Boolean?) {
                        // true closes the screen through succeed; false keeps it open with a
                        // toast.
                        if (result!!) {
                            succeed("")
                        } else {
                            ToastUtils.showShort("反馈失败")
                        }
                    }
                })
            }
            R.id.back -> {
                // The keyboard is hidden before finishing, so it does not stay up over the
                // previous screen.
                if (imm.isActive) {
                    val view = currentFocus
                    imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                finish()
            }
        }
    }

    /**
     * Shared exit path after a successful submit: it hides the keyboard the same way as back, then
     * finishes.
     */
    private fun succeed(data: Any?) {       //隐藏软键盘
        if (imm.isActive) {
            val view = currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        finish()
    }

}
