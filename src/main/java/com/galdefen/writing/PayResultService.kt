/*
 * ARouter service that opens a result page after a successful payment. The page depends on the
 * order type, and the PayResultEntity is passed as the "result" parcelable.
 */
package com.galdefen.writing

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galdefen.android.order.pay.result.PayResultEntity
import com.galdefen.android.order.pay.result.GaldefenPayResultService

@Route(path = "/order/pay_result_service")
class PayResultService: GaldefenPayResultService {
    override fun init(context: Context?) {

    }

    override fun onSuccess(payResult: PayResultEntity) {
        // orderType 0 opens the course success page. Any other value, such as 1, opens the product
        // result page.
        if (payResult.orderType == 0) {
            ARouter.getInstance().build("/course/paySuccess")
                .withParcelable("result", payResult)
                .navigation()
        } else {
            ARouter.getInstance().build("/pay/result/product")
                .withParcelable("result", payResult)
                .navigation()
        }
    }
}
