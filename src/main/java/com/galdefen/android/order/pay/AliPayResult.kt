/*
 * Wraps the map returned by the Alipay SDK's payV2 call; the resultStatus, result and memo keys
 * are all required, and construction throws IllegalStateException if any is missing.
 */
package com.galdefen.android.order.pay

/**
 * 支付宝支付结果
 */
class AliPayResult(private val rawResult: Map<String, String>) {

    val resultStatus: String = rawResult["resultStatus"] ?: throw IllegalStateException("resultStatus not found")
    val result: String = rawResult["result"] ?: throw IllegalStateException("result not found")
    val memo: String = rawResult["memo"] ?: throw IllegalStateException("memo not found")

    override fun toString(): String {
        return "resultStatus={$resultStatus};memo={$memo};result={$result}"
    }
}
