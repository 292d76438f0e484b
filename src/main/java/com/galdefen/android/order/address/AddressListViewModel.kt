/*
 * Loads a user's addresses, deletes one and sets the default through AddressApiService, running
 * each request on the IO scheduler and delivering the result on the main thread. The list result
 * goes to addressListLiveData as data, a server error or a network error. Each deletion returns
 * its own MutableLiveData, which ends as true or false. Setting the default reports nothing back,
 * and its failures are only logged. The Retrofit service is built lazily from the current host
 * config.
 */
package com.galdefen.android.order.address

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.order.AddressApiService
import com.galdefen.android.order.AddressEntity

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class AddressListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created on the first request, so the host from HostConfigManager is read at that moment
     * rather than when the view model is constructed.
     */
    private val apiService: AddressApiService by lazy {
        RetrofitProvider.getInstance(getApplication())
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, AddressApiService::class.java)
    }

    val addressListLiveData: LiveViewData<List<AddressEntity>> = LiveViewData()


    /**
     * 获取地址列表
     */
    fun getAddressList(userId: String) {
        apiService.getAddressList(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<List<AddressEntity>>> {
                override fun onSuccess(result: HttpResult<List<AddressEntity>>) {
                    if (result.isSuccess) {
                        // Null data on success becomes an empty list, so observers receive an
                        // empty list instead of null.
                        addressListLiveData.data = result.data?: emptyList()
                    } else if(result.code=="A90000"){
                        // A failed result carrying code "A90000" is shown as an empty list rather
                        // than as an error; any other failure passes the server message to
                        // setError.
                        addressListLiveData.data= emptyList()
                    }else {
                        addressListLiveData.setError(result.msg)
                    }
                }

                override fun onError(e: Throwable) {
            // Transport failures use setNetError with a fixed message, which keeps them distinct
            // from the server-message errors above.
            addressListLiveData.setNetError("获取地址列表失败")
                    Timber.tag("AddressListActivity").e(e,"获取地址列表失败")
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }
    /**
     * 删除地址
     */
    fun removeAddress(addressId:Int):MutableLiveData<Boolean>{
        // Each call gets a new LiveData that the caller must observe; it holds no value until the
        // request finishes.
        val data = MutableLiveData<Boolean>()
        apiService.removeAddress(addressId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<Any>> {
                override fun onSuccess(result: HttpResult<Any>) {
                    // A server reply that reports failure also yields false, the same value as a
                    // network error below.
                    data.value = result.isSuccess
                }

                override fun onError(e: Throwable) {
                    data.value = false
                    Timber.tag("AddressListActivity").e(e,"删除地址失败")
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        return data
    }
    /**
     * 设置默认地址
     */
    fun setDefaultAddress(userId: String, addressId:Int) {
        // Success is ignored and errors are only logged, so the caller is not told whether the
        // server accepted the change.
        apiService.setDefaultAddress(userId,addressId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<String>> {
                override fun onSuccess(result: HttpResult<String>) {

                }

                override fun onError(e: Throwable) {
                    Timber.tag("AddressListActivity").e(e,"设置默认地址失败")
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }
}
