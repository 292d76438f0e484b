package com.galdefen.android.order

data class GoodsOrderDetail(
    val goods: Goods?,
    val payMap: PayMap?,
    val address: Address?,
    val addressId: Int?,
    val contractCode: String?,
    val goodsCode: String?,
    val ip: String?,
    val code: String?,
    val contractJumpPath: String?
) {
    data class Address(val name: String?, val phone: String?, val addressId: Int?, val province: String?, val detailed: String?)

    /** As for course orders, address id 1 marks an order that needs no address. */
    fun needInputAddress(): Boolean = addressId != 1
}
