/*
 * Groups order and pay codes with the prepayId, sign and noncestr values.
 */
package com.galdefen.android.order

data class WxPayArgs(
    val orderCode: String,
    val payCode: String,
    val prepayId: String,
    val sign: String,
    val noncestr: String
)
