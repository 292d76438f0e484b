/*
 * Handles the delete result: true removes the entry with addressId from the activity's adapter,
 * false shows a retry toast.
 */
package com.galdefen.android.order.address

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils

//删除地址的逻辑
internal class AddressDeleteObserver(private val activity: AddressListActivity, private val addressId: Int) : Observer<Boolean> {

    override fun onChanged(b: Boolean) {
        if (b) {
            activity.adapter!!.deleteData(addressId)
        } else {
            ToastUtils.showShort("地址删除失败，请重试")
        }
    }
}
