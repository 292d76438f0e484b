/*
 * Creates or updates an address for the current user and reports the outcome through liveData.
 * saveAddress first sets a loading state. It then calls updateAddress when id is non-zero and
 * saveAddress when it is zero, sending the same SaveAddressParam either way. The result is
 * delivered on the main thread. Success is reported only when the server succeeds and also returns
 * data 1, in which case the server message becomes the value.
 */
package com.galdefen.android.order.address

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.edu.todo.ielts.framework.views.mvvm.LiveViewData
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.user.UserManager
import com.galdefen.android.order.AddressApiService
import com.galdefen.android.order.SaveAddressParam

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AddressViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on first use from the host config current at that moment.
     */
    private val apiService: AddressApiService by lazy {
        RetrofitProvider.getInstance(getApplication())
            .getServiceKt(HostConfigManager.getHostConfig().httpHost, AddressApiService::class.java)
    }
    val liveData = LiveViewData<String>()


    fun saveAddress(
        phone: String,
        province: String,
        detailed: String,
        addressStatus: String,
        name: String,
        id: Int
    ) {
        // Loading is set synchronously before the request so observers can show progress; each
        // outcome below replaces it with data or an error.
        liveData.setLoading()
        var single: Single<HttpResult<Int>>?=null
        // An id of 0 means a new address, and any other value is the address to update. For
        // example, id 5 calls updateAddress and the body carries 5.
        if (id!=0){
            // The user id is read from UserManager on each call and sent as a string.
            single = apiService.updateAddress(UserManager.getInstance(getApplication()).userId.toString(),
                SaveAddressParam(
                    phone,
                    province,
                    detailed,
                    addressStatus,
                    name,
                    id
                )
            )
        }else{
            single = apiService.saveAddress(UserManager.getInstance(getApplication()).userId.toString(),
                SaveAddressParam(
                    phone,
                    province,
                    detailed,
                    addressStatus,
                    name,
                    id
                )
            )
        }


        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<HttpResult<Int>> {
                override fun onSuccess(json: HttpResult<Int>) {
                    if (json.isSuccess) {
                        // A successful response whose data is not 1 is still treated as a failure,
                        // with the server message passed to setError.
                        if (json.data==1){
                            liveData.data = json.msg
                        }else{
                            liveData.setError(json.msg)
                        }

                    } else {
                        liveData.setError(json.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // Network and parsing errors get a fixed message instead of the server's.
                    liveData.setNetError("保存失败")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })

    }




}
