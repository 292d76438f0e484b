/*
 * Banner item read by Gson; the unannotated courseId keeps its own name and may be null.
 */
package com.galdefen.writing

import com.google.gson.annotations.SerializedName

data class BannerEntity(
    @SerializedName("jumpPath")
    val jumpPath: String,
    @SerializedName("picbk")
    val picbk: String,
    @SerializedName("name")
    val name: String,
    var courseId: String?
)
