package com.galdefen.android.order

/**
 * 商品支付参数
 */
data class GoodsPayParams(
    val addressId: Int,
    val contractCode: String?,
    val goodsCode: String,
    val ip: String,
    val orderCode: String,
    val payMap: PayMap?
)
