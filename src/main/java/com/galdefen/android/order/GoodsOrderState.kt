/*
 * The server's payment state of a goods order; only payStatus 1 counts as paid.
 */
package com.galdefen.android.order

data class GoodsOrderState(val orderCode: String?, val jumpPath: String?, val payStatus: Int) {
    fun paySuccess(): Boolean = payStatus == 1
}
