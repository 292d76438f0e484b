/*
 * One row of an order list. Every parameter has a default, so Kotlin also emits a no-argument
 * constructor, and Gson leaves absent fields at these defaults.
 */
package com.galdefen.android.order

data class OrderItemEntity(
    val courseId: Int = 0,
    val goodsName: String? = null,
    val orderno: String? = null,
    val orderPrice: String? = null,
    val payState: Int = 0,
    val originalPrice: String? = null,
    val ordertime: String? = null,
    val countDown: Long = 0,
    val orderType: Int = 0,
    val goodsCode: String? = null,
    val contractJumpPath: String? = null
)
