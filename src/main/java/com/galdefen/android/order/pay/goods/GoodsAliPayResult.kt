/*
 * Wraps the raw key-value map from the Alipay SDK pay call into three required string fields, all
 * read once at construction.
 */
package com.galdefen.android.order.pay.goods

class GoodsAliPayResult(rawResult: Map<String, String>) {
    /**
     * @return the resultStatus
     */
    val resultStatus: String

    /**
     * @return the result
     */
    val result: String

    /**
     * @return the memo
     */
    val memo: String

    init {
        // Each key is required: a missing one throws IllegalStateException, so a partial map never
        // yields an object.
        resultStatus = rawResult["resultStatus"] ?: throw IllegalStateException("resultStatus not found")
        result = rawResult["result"] ?: throw IllegalStateException("result not found")
        memo = rawResult["memo"] ?: throw IllegalStateException("memo not found")
    }

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
