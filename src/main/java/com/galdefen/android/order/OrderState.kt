/*
 * Serializable order payment result: paySuccess is true only when payStatus equals 1, and every
 * other code is false.
 */
package com.galdefen.android.order

import java.io.Serializable

data class OrderState(
    val courseId: String,
    val orderNo: String,
    val payStatus: Int,
    val jumpPath: String?
) : Serializable {
    fun paySuccess(): Boolean {
        return payStatus == 1
    }
}
