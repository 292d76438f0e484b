package com.galdefen.android.device

import android.content.Context
import android.provider.Settings
import com.blankj.utilcode.util.DeviceUtils
import com.galdefen.android.device.msa.MsaManager

/** Device identifiers; each is an empty string (or null) where the device gives none. */
object DeviceUniqueIdProvider {
    /** The OAID the MSA SDK reported after consent. */
    fun getOaid(): String = MsaManager.oaid

    /** IMEI is not given to apps, so the Android ID stands for the device (the install id where it has none). */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            .takeUnless { it.isNullOrEmpty() } ?: getOpenUdid().orEmpty()

    /** An id made once per install and kept. */
    fun getOpenUdid(): String? = DeviceUtils.getUniqueDeviceId()
}
