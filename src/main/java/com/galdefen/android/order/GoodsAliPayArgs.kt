/*
 * Carries an order code, pay code and payment parameter string together.
 */
package com.galdefen.android.order

data class GoodsAliPayArgs(val orderCode: String, val payCode: String, val payParam: String)
