/*
 * Cash payment record in which amount is an Int and unit is a separate string.
 */
package com.galdefen.android.order

data class PayCash(
    val amount: Int,
    val code: String,
    val payType: Int,
    val promoteCode: String,
    val resourceCode: String,
    val status: Int,
    val unit: String,
    val userId: Int
)
