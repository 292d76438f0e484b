/*
 * Lets the user create a new address or edit the one passed in the "address" intent extra; a null
 * argument means add mode, and that choice decides the toast texts and whether an area must be
 * picked. onCreate loads area data from assets, pre-fills the form in edit mode and wires the
 * clicks. The area field opens a three-level picker that stores its choice in tx. Save checks the
 * inputs, then calls the view model. Two observers on the same LiveData handle the result: one
 * toasts on error states, the other toasts success and closes the screen when data arrives.
 */
package com.galdefen.android.order.address

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.edu.todo.ielts.framework.views.ViewState
import com.galdefen.android.order.AddressEntity
import com.galdefen.android.order.R
import kotlinx.android.synthetic.main.order_activity_add_address.*

@Route(path = "/order/address/add")
class AddAddressActivity : AppCompatActivity() {
    private lateinit var viewModel: AddressViewModel
    // In edit mode this holds the existing province text, so save can fall back to it when the
    // picker was never used.
    private var provinceText: String? = null
    // Holds the picker result as "first-second-third" text; it stays null until the user picks.
    private var tx: String? = null
    @JvmField
    var addressArg: AddressEntity? = null

    private fun isAddAddress(): Boolean {
        return addressArg == null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_activity_add_address)
        viewModel = ViewModelProvider(this).get(AddressViewModel::class.java)
        // Read before initView and before any click, so isAddAddress reports the right mode from
        // the start.
        addressArg = intent.getParcelableExtra("address")
        // Must run before the picker can open, since showPvOptions indexes the AreaDataLoader
        // lists.
        AreaDataLoader.loadFromAssetFile(this)
        initView()

        viewModel.liveData.observe(this) {
            when (it.viewState) {
                ViewState.NET_ERROR, ViewState.OTHER_ERROR -> showCenter(if (isAddAddress()) "保存失败" else "修改失败")
                else -> {}
            }
        }

        // Any emission with non-null data counts as success, whatever its viewState.
        viewModel.liveData.observe(this) {
            if (it.data != null) {
                showCenter(if (isAddAddress()) "保存成功" else "修改成功")
                finish()
            }
        }
    }

    private fun initView() {
        if (addressArg != null) {
            provinceText = addressArg!!.province
            area.setText(provinceText)
            // Only an addressstatus of 1 shows as the default address.
            defaultAddress.isChecked = addressArg!!.addressstatus == 1
            name.setText(addressArg!!.name)
            phone.setText(addressArg!!.phone)
            adress.setText(addressArg!!.detailed)
        }
        initClickEvent()
    }

    private fun showCenter(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * 保存地址、清空手机号、选择省市区的点击事件
     */
    private fun initClickEvent() {
        save_address.setOnClickListener {
            // This trim form strips every char up to and including space, control characters too.
            val mobile = phone.text.toString().trim { it <= ' ' }
            val contentText = adress.text.toString().trim { it <= ' ' }
            val user_name = name.text.toString().trim { it <= ' ' }
            // The checks run in order and the first to fail gives the message; for example, with a
            // name but no phone the phone message shows even if the rest is empty. The area is
            // only required in add mode. An empty string means every check passed.
            val toast = if (TextUtils.isEmpty(user_name)) {
                "请填写收件人"
            } else if (TextUtils.isEmpty(mobile)) {
                "请填写手机号"
            } else if (TextUtils.isEmpty(tx) && isAddAddress()) {
                "请选择省市区"
            } else if (TextUtils.isEmpty(contentText)) {
                "请填写详细地址"
            } else ""
            if (toast.isNotEmpty()) {
                showCenter(toast)
                return@setOnClickListener
            }
            // In edit mode with no new pick, the stored province text is sent again.
            if (TextUtils.isEmpty(tx)) {
                tx = provinceText
            }
            val isAddressStatus = defaultAddress.isChecked
            // The area may still be empty here if the edited address had no province.
            val area = tx ?: ""
            val status = if (isAddressStatus) 1 else 0
            // Id 0 goes with a new address and the existing id with an edit; the default flag is
            // sent as "1" or "0".
            viewModel.saveAddress(mobile, area, contentText, status.toString(), user_name, addressArg?.id ?: 0)
        }
        clear_mobile.setOnClickListener {
            phone.setText("")
        }

        area.setOnClickListener {
            // The keyboard is hidden first so it does not cover the picker.
            closeSoftInput()
            showPvOptions()
        }
    }

    /**
     * 地址选择器
     */
    private fun showPvOptions() {
        OptionsPickerView.Builder(this, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v ->
            tx = AreaDataLoader.options1Items[options1].getPickerViewText() + "-" +
                    AreaDataLoader.options2Items[options1][option2] + "-" +
                    AreaDataLoader.options3Items[options1][option2][options3]
            area.text = tx
        })
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build<Address>().apply {
            // The three lists must be nested with matching sizes, or the picker indexes above go
            // out of range.
            setPicker(AreaDataLoader.options1Items, AreaDataLoader.options2Items, AreaDataLoader.options3Items)
            show()
        }
    }

    private fun closeSoftInput() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        // Nothing is hidden unless a view has focus and is attached to a window.
        if (manager.isActive && view != null && view.windowToken != null) {
            manager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
