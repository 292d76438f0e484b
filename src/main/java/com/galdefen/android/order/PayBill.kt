/*
 * Serializable bill for one order and good; goodsType defaults to 0 when omitted.
 */
package com.galdefen.android.order

import java.io.Serializable

data class PayBill(
    val orderId: String,
    val goodsId: String,
    val goodsName: String,
    val goodsPrice: String,
    val goodsType: Int = 0,
) : Serializable
