/*
 * Collects device identifiers through the MSA SDK. init first loads the library, then starts the
 * SDK with a listener that fills the oaid, vaid and aaid fields once the device reports support.
 * The identifiers start empty and stay empty until that callback arrives. The start code from the
 * SDK is only logged and is never returned to the caller.
 */
package com.galdefen.android.device.msa

import android.app.Application
import android.content.Context
import com.bun.miitmdid.core.JLibrary
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier
import timber.log.Timber

object MsaManager {
    /**
     * Any caller can read this, but only the SDK callback writes it, so callers should expect an
     * empty string until support has been reported.
     */
    var oaid = ""
        private set
    private var vaid = ""
    private var aaid = ""
    private var supported = false



    fun init(application: Application){
        // The library entry point is initialised before InitSdk is called in getDeviceId.
        JLibrary.InitEntry(application)
        val context = application.applicationContext
        getDeviceId(context)
    }

    private fun getDeviceId(context: Context) {
        val nresp = MdidSdkHelper.InitSdk(context, true,
            object : IIdentifierListener {
                override fun OnSupport(b: Boolean, idSupplier: IdSupplier?) {
                    supported = b
                    if (idSupplier != null && b) {
                        oaid = idSupplier.oaid
                        vaid = idSupplier.vaid
                        aaid = idSupplier.aaid
                        Timber.tag("msa").d(" \noaid:$oaid, \nvaid:$vaid, \naaid:$aaid .") }
                }
            })
        when (nresp) {
            1008611 -> Timber.tag("msa").e(
                "nresp:$nresp，error message: 不支持的设备厂商."
            )
            1008612 -> Timber.tag("msa").e(
                "nresp:$nresp，error message: 不支持的设备."
            )
            1008613 -> Timber.tag("msa").e(
                "nresp:$nresp，error message: 加载配置文件出错."
            )
            1008614 -> Timber.tag("msa").e(
                "nresp:$nresp，error message: 回调在工作线程."
            )
            1008615 -> Timber.tag("msa").e(
                "nresp:$nresp，error message: 反射调用出错."
            )

            0 -> Timber.tag("msa").e(
                "nresp:$nresp，调用成功."
            )
        }
    }
}
