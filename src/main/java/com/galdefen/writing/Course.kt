/*
 * Course data from the home response; Serializable, so it fits in a Bundle.
 */
package com.galdefen.writing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Course(
        val intro: String?,
        val name: String,
        @SerializedName("picbk") val picbk: String,
        val id: Int,
        val dateRange: String,
        val labelUrl: String?,
        val labels: List<String>,
        val hurl: String,
        val isLiving: String,
        val showNum: Int
) : Serializable {
        /**
         * Only the exact string "true" counts as live; "True" gives false.
         */
        val getIsLiving: Boolean get() = isLiving == "true"
}
