/*
 * Serializable order summary whose courseName and actualPrice feed the Alipay argument request.
 */
package com.galdefen.android.order.pay

import java.io.Serializable

/**
 * 订单基本信息
 */
data class OrderDetail(
    val actualPrice: String,
    var addressDetail: String? = null,
    var addressid: Int = 0,
    val courseName: String,
    var discountPrice: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var price: String? = null,
    var province: String? = null,
    var contractCode: String? = null,
    var contractVersion: String? = null, // 合同版本
    var contractJumpPath: String? = null
) : Serializable {
    fun needInputAddress(): Boolean {
        // True for every addressid except 1, so the default of 0 yields true.
        return addressid != 1
    }
}
