/*
 * Holds order data for the goods payment screen and polls the backend for payment confirmation.
 * The preview and detail requests share one observer, which writes the order, a server message or
 * a network error into orderDetailViewData. Every subscription joins compositeDisposable, and
 * onCleared disposes it, ending pending requests and polling.
 */
package com.galdefen.android.order.pay.goods

import android.app.Application
import android.os.SystemClock

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.order.GoodsOrderApiService
import com.galdefen.android.order.GoodsOrderDetail
import com.galdefen.android.order.GoodsOrderState
import com.galdefen.android.order.OrderInjection

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class GoodsOrderPayViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val LOG_TAG = "GoodsOrderPayViewModel"
    }

    private val apiService: GoodsOrderApiService by lazy {
        OrderInjection.getGoodsOrderApiService(getApplication<Application>())
    }

    internal val orderDetailViewData = LiveViewData<GoodsOrderDetail>()

    private val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }


    /**
     * 根据商品编码获取订单预览
     */
    fun generateOrderPreview(goodsCode: String) {
        apiService.getOrderPreview(goodsCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun getOrderDetail(orderId: String) {
        apiService.getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }


    /**
     * This is initialized during construction even though it is declared after the request
     * methods, so it exists before they run; onSubscribe registers each request for disposal.
     */
    private val observer = object : SingleObserver<HttpResult<GoodsOrderDetail>> {
        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onSuccess(t: HttpResult<GoodsOrderDetail>) {
            if (t.isSuccess) {
                // A successful response without data is reported as an error, so the view is not
                // left waiting.
                t.data?.let {
                    orderDetailViewData.setData(it)
                } ?: orderDetailViewData.setError("获取订单信息失败。")
            } else {
                orderDetailViewData.setError(t.msg)
            }
        }

        override fun onError(e: Throwable) {
            orderDetailViewData.setNetError()
            Timber.tag(LOG_TAG).e(e, "获取订单详情失败")
        }
    }

    /**
     * 校验订单是否支付成功。
     * 最多校验6次，每次校验后间隔10s。
     */
    fun checkOrderState(orderCode: String): LiveData<GoodsOrderState> {
        val result = MutableLiveData<GoodsOrderState>()
        // Deferred so the whole polling loop runs on an io thread, where blocking calls and sleeps
        // do not stall the UI.
        Single.defer<GoodsOrderState> {
            Timber.tag(LOG_TAG).i("开始校验订单，orderId=$orderCode")
            // There are up to six attempts with a 10 s sleep after each unconfirmed one, including
            // the last, so an unconfirmed check ends after about 60 s plus request time.
            for (i in 0 until 6) {
                // This is checked only before each attempt, so clearing the view model stops
                // polling at the next round.
                if (compositeDisposable.isDisposed) break
                Timber.tag(LOG_TAG).i("开始第${i + 1}次校验订单，orderId=$orderCode")
                try {// 在io线程中同步请求
                    val httpResult = apiService.checkOrderState(orderCode).blockingGet()
                    if (httpResult.isSuccess) {
                        // Only a paid state ends the loop early; an unpaid state or a failed
                        // response waits for the next round.
                        if (httpResult.data!!.paySuccess()) {
                            return@defer Single.just(httpResult.data!!)
                        }
                    }
                } catch (e: Exception) {
                    Timber.tag(LOG_TAG).e(e, "第${i + 1}次校验订单失败")
                }
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(10))
                } catch (e: InterruptedException) {
                    // An interrupted sleep ends polling at once and falls through to the error
                    // result.
                    break
                }
            }
            return@defer Single.error(RuntimeException("校验订单失败"))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GoodsOrderState> {
                    Timber.tag(LOG_TAG).i("收到订单支付成功的通知，orderId=${orderCode}，${it}")
                    result.postValue(it)
                }, Consumer {
                    // A failure or timeout posts null, so observers must treat null as a failed
                    // check.
                    result.postValue(null)
                    Timber.tag(LOG_TAG).e(it, "校验订单状态失败，${it.message}")
                }).let { compositeDisposable.add(it) }
        // Returned immediately; a value arrives later, once per call.
        return result
    }

}
