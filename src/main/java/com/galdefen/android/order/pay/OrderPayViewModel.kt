/*
 * Loads and verifies orders for the payment screen. getOrderDetail publishes loading, data or
 * error states through orderDetailViewData, bindOrderProtocol sends the contract code and version
 * and only logs the outcome, and getOrderState polls until the server reports payment success,
 * answering through a new LiveData on each call. Work runs on Schedulers.io() with results
 * delivered on the main thread, and the subscriptions kept in disposables are cancelled together
 * in onCleared.
 */
package com.galdefen.android.order.pay

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.user.getUserManager
import com.galdefen.android.order.OrderApiService
import com.galdefen.android.order.OrderInjection
import com.galdefen.android.order.OrderState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class OrderPayViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val LOG_TAG = "订单模块"
    }

    internal val orderDetailViewData = LiveViewData<OrderDetail>()

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun getOrderDetail(id: String) {
        orderDetailViewData.setLoading()
        disposables.add(OrderInjection.getOrderApiService(getApplication())
            .getOrderDetail(OrderApiService.OrderDetailParams(getUserManager(getApplication<Application>()).userId, id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A success flag that comes with null data is treated like a server error and is
                // reported with the server message.
                if (it.isSuccess && it.data != null) {
                    orderDetailViewData.setData(it.data!!)
                } else {
                    orderDetailViewData.setError(it.msg)
                    Timber.tag(LOG_TAG).e("获取订单详情失败，${it.msg}")
                }
            }, {
                orderDetailViewData.setNetError()
                Timber.tag(LOG_TAG).e(it, "获取订单详情失败")
            }))
    }

    fun bindOrderProtocol(orderId: String, orderDetail: OrderDetail) {
        Timber.tag(LOG_TAG).i("绑定支付协议，orderId=$orderId")
        // A missing contract code or version is sent as an empty string; retry(5) resubscribes up
        // to five more times, so at most six requests are made before the failure is logged.
        OrderInjection.getOrderApiService(getApplication())
            .bindOrderProtocol(
                OrderApiService.OrderProtocolParams(
                    orderId,
                    orderDetail.contractCode ?: "",
                    orderDetail.contractVersion ?: ""
                )
            )
            .retry(5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.tag(LOG_TAG).i("绑定支付协议，成功")
            }, {
                Timber.tag(LOG_TAG).e(it, "绑定支付协议，失败")
            })
    }

    /**
     * 获取订单状态，最多校验 6 次，每次间隔 10 秒，直到订单支付成功
     */
    fun getOrderState(orderId: String, payType: Int): LiveData<OrderState> {
        val result = MutableLiveData<OrderState>()
        // defer runs the blocking loop only when subscribed, so all of the polling happens on the
        // io thread chosen below.
        disposables.add(Single.defer<OrderState> {
            Timber.tag(LOG_TAG).i("开始校验订单，orderId=$orderId")
            for (i in 0 until 6) {
                Timber.tag(LOG_TAG).i("开始第${i + 1}次校验订单，orderId=$orderId")
                try {
                    val orderState = OrderInjection.getOrderApiService(getApplication())
                        .getOrderState(orderId, payType)
                        .blockingGet()
                    // Any exception in an attempt, including a failed request, is logged by the
                    // catch below, and the loop moves on to the next attempt.
                    if (orderState.isSuccess && orderState.data!!.paySuccess()) {
                        return@defer Single.just(orderState.data!!)
                    }
                } catch (e: Exception) {
                    Timber.tag(LOG_TAG).e(e, "第${i + 1}次校验订单失败")
                }
                // Once the ViewModel is cleared, never() ends polling without emitting anything,
                // so result is left untouched.
                if (disposables.isDisposed) {
                    return@defer Single.never()
                }
                try {
                    // A wait follows every failed attempt, the sixth included, so failure is
                    // reported no sooner than 60 seconds after the first request.
                    Thread.sleep(TimeUnit.SECONDS.toMillis(10))
                } catch (e: InterruptedException) {
                    return@defer Single.never()
                }
            }
            Single.error(RuntimeException("校验订单失败"))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.tag(LOG_TAG).i("校验订单成功，orderId=$orderId")
                result.value = it
            }, {
                Timber.tag(LOG_TAG).e(it, "校验订单失败，${it.message}")
                // A null value tells observers that payment could not be confirmed within the six
                // attempts.
                result.value = null
            }))
        return result
    }

}
