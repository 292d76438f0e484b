/*
 * Home screen payload; learn is required, while course and banner may be null.
 */
package com.galdefen.writing

import java.io.Serializable

data class HomeEntity(
    var learn: List<HomeLearnEntity>,

    val course: List<Course>?,

    val banner: List<BannerEntity>?
) : Serializable
