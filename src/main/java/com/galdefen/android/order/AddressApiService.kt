/*
 * Retrofit endpoints for listing, saving, updating, removing and setting the default among a
 * user's delivery addresses, each answered as a Single of the server envelope.
 */
package com.galdefen.android.order

import com.galdefen.android.framework.net.HttpResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressApiService {

    @GET("address/list")
    fun getAddressList(@Query("userId") userId: String): Single<HttpResult<List<AddressEntity>>>

    @POST("address/remove")
    fun removeAddress(@Query("addressId") addressId: Int): Single<HttpResult<Any>>

    @POST("address/default")
    fun setDefaultAddress(@Query("userId") userId: String, @Query("addressId") addressId: Int): Single<HttpResult<String>>

    /**
     * The relative path resolves against the Retrofit base URL, and the param body is sent as JSON
     * through the Gson converter.
     */
    @POST("address/save")
    fun saveAddress(@Query("userId") userId: String, @Body param: SaveAddressParam): Single<HttpResult<Int>>

    @POST("address/update")
    fun updateAddress(@Query("userId") userId: String, @Body param: SaveAddressParam): Single<HttpResult<Int>>
}
