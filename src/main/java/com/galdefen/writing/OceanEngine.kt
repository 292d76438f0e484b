/*
 * Reports device identifiers to the server once, with the result remembered in the "report"
 * preferences file. report() returns early once the flag is set. Otherwise it gathers the IDs from
 * DeviceUniqueIdProvider, sends them through AppApiService on an io thread, and sets the flag only
 * after a successful response. If the call fails, the flag stays unset, so the next report() tries
 * again.
 */
package com.galdefen.writing

import android.app.Application
import com.galdefen.android.device.DeviceUniqueIdProvider
import com.galdefen.android.framework.HostConfigManager
import com.galdefen.android.framework.net.HttpResult
import com.galdefen.android.framework.net.RetrofitProvider
import com.galdefen.android.framework.util.PreferenceFactory
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * 向巨量引擎上报设备标识
 */
class OceanEngine(private val application: Application) {

    /**
     * Preferences file that holds only the reported flag, read and written by the two private
     * helpers below.
     */
    private val sp = PreferenceFactory.with(application).get(SP_FILE_NAME)

    companion object {
        private const val SP_FILE_NAME = "report"
        private const val SP_HAS_REPORTED = "hasReported"
    }

    private fun getHasReported(): Boolean = sp.getBoolean(SP_HAS_REPORTED, false)
    /**
     * apply() saves in the background, so setting the flag does not block the io thread it runs
     * on.
     */
    private fun setHasReported(has: Boolean) = sp.edit().putBoolean(SP_HAS_REPORTED, has).apply()

    fun report() {
        // 仅上报1次
        if (getHasReported()) {
            return
        }

        val imei: String = DeviceUniqueIdProvider.getDeviceId(application)
        val androidId: String = DeviceUniqueIdProvider.getDeviceId(application)
        val openUdid: String = DeviceUniqueIdProvider.getOpenUdid() ?: ""
        val oaid: String = DeviceUniqueIdProvider.getOaid()

        val call =
            RetrofitProvider.getInstance(application)
                .getServiceKt(HostConfigManager.getHostConfig().httpHost, AppApiService::class.java)
                .reportOceanEngineData(DeviceUniqueIdParams(androidId, openUdid, imei, oaid))

        // There is no observeOn, so the success consumer runs on an io thread. Errors go to the
        // empty consumer and leave the flag false.
        call.subscribeOn(Schedulers.io()).subscribe(Consumer<HttpResult<Any>> {
            Timber.tag("Advertising").d("androidId:$androidId,oaid:$oaid")

            // The flag is set only when IMEI or OAID is non-empty. With both empty, the report
            // counts as not done and is sent again on the next call.
            if (imei.isNotEmpty() || oaid.isNotEmpty()) {
                setHasReported(true)
            }
        }, Consumer<Throwable> {
        })
    }
}
