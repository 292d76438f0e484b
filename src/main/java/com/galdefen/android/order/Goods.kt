/*
 * Holds one product's codes, title, cover image and two integer prices.
 */
package com.galdefen.android.order

data class Goods(
    val code: String,
    val coverUrl: String?,
    val discountPrice: Int,
    val goodsCode: String,
    val title: String,
    val price: Int
)
