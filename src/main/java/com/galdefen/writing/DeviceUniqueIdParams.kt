/*
 * Request body of device identifiers; Gson writes the oaid property under the key "oaId".
 */
package com.galdefen.writing

import com.google.gson.annotations.SerializedName

data class DeviceUniqueIdParams(
    @SerializedName("androidId")
    val androidId: String,
    @SerializedName("openUdid")
    val openUdid: String,
    @SerializedName("imei")
    val imei: String,
    @SerializedName("oaId")
    val oaid: String,
)
