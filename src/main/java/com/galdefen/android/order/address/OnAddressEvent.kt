/*
 * Row callbacks of the address list: delete, set as default, or pick a row.
 */
package com.galdefen.android.order.address

interface OnAddressEvent {
    fun onDelete(addressId: Int)
    fun onSetDefault(addressId: Int)
    fun onBack(position: Int)
}
