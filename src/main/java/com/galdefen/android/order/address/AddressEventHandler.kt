/*
 * Carries out the address list's row actions. Delete and set-default go through the activity's
 * view model; picking a row records it on the activity and closes the activity.
 */
package com.galdefen.android.order.address

import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.order.AddressEntity

internal class AddressEventHandler(private val activity: AddressListActivity, private val data: List<AddressEntity>) : OnAddressEvent {
    override fun onDelete(addressId: Int) {
        // The result is observed on the activity's lifecycle, so observation stops once the
        // activity is destroyed.
        activity.viewModel.removeAddress(addressId).observe(activity, AddressDeleteObserver(activity, addressId))
    }

    override fun onSetDefault(addressId: Int) {
        activity.viewModel.setDefaultAddress(UserManager.getInstance(activity).userId.toString(), addressId)
    }

    /** A tapped row is the chosen address: onDestroy hands it to the pay page. */
    override fun onBack(position: Int) {
        activity.dataBean = data[position]
        activity.finish()
    }
}
