/*
 * Finishes a course payment once its order state arrives. It clears the loading dialog and the
 * paying flag, then either shows a warning dialog that cannot be cancelled or posts the bill,
 * reports success and closes the page.
 */
package com.galdefen.android.order.pay

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.galdefen.android.order.OrderState
import com.galdefen.android.order.PayBill
import com.galdefen.android.order.pay.result.PayResultEntity
import org.greenrobot.eventbus.EventBus

/** The course order's checked state: null when the payment could not be confirmed. */
class OrderStateObserver(private val activity: OrderPayActivity) : Observer<OrderState?> {
    override fun onChanged(state: OrderState?) {
        // Cleared first, so neither outcome leaves the dialog showing or the paying flag set.
        activity.loadingDialog?.dismiss()
        activity.paying = false
        if (state == null) {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("获取订单失败")
                .setMessage("支付成功，校验订单失败，如已扣款请联系客服")
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        // Without loaded order details, nothing is posted and the page stays open.
        val detail = activity.orderPayViewModel.orderDetailViewData.value?.data ?: return
        EventBus.getDefault().post(PayBill(state.orderNo, state.courseId, detail.courseName, detail.actualPrice))
        activity.payResultService.onSuccess(PayResultEntity(detail.courseName, state.courseId, detail.actualPrice, state.jumpPath, 0))
        activity.finish()
    }
}
