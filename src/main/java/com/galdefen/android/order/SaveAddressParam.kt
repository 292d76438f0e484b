package com.galdefen.android.order

/**
 * 收货地址
 */
data class SaveAddressParam(
    val phone: String,
    val province: String,
    val detailed: String,
    val addressstatus: String,
    val name: String,//收件人
    val id: Int,
)
