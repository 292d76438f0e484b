/*
 * Fetches the orders of one type from OrderApiService and publishes the outcome on
 * orderListLiveData. The service is created on the first request, using the current host config.
 * The call runs on the io scheduler and its result is handled on the main thread. There it becomes
 * one of four states: data, empty, a server error with its message, or a network error.
 */
package com.galdefen.android.order.orderlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.order.OrderApiService
import com.galdefen.android.order.OrderItemEntity
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OrderListViewModel(application: Application) : AndroidViewModel(application) {

    var orderListLiveData = LiveViewData<List<OrderItemEntity>>()

    /**
     * lazy reads the host only once, so this instance keeps that host for its whole life.
     */
    private val apiService: OrderApiService by lazy {
        RetrofitProvider.getInstance(getApplication()).getServiceKt(HostConfigManager.getHostConfig().httpHost, OrderApiService::class.java)
    }

    /**
     * idI is sent as the only field of OrderListParam.
     */
    fun getOrderList(idI: String) {
        apiService.getOrderList(OrderApiService.OrderListParam(idI))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<HttpResult<OrderApiService.OrderListResp>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(t: HttpResult<OrderApiService.OrderListResp>) {
                        if (t.isSuccess) {
                            val items = t.data?.items
                            // A null body, null items and an empty list all give the empty state.
                            // For example, items = [] leads to setEmpty, not setData with an empty
                            // list.
                            if (items.isNullOrEmpty()) {
                                orderListLiveData.setEmpty()
                            } else {
                                orderListLiveData.setData(items)
                            }
                        } else {
                            orderListLiveData.setError(t.msg)
                        }
                    }

                    // Any thrown error, whether from the transport or from parsing, shows the same
                    // fixed message, and the cause is only logged.
                    override fun onError(e: Throwable) {
                        orderListLiveData.setNetError("获取订单列表失败")
                        Timber.tag("OrderList").e("获取订单列表失败$e")
                    }

                })
    }
}
