package com.galdefen.android.order.pay.result

import com.alibaba.android.arouter.facade.template.IProvider

/** The app's hook after a confirmed payment. */
interface GaldefenPayResultService : IProvider {
    fun onSuccess(payResult: PayResultEntity)
}
