/*
 * Holds one advertisement's marketing fields; each is nullable except jumpPath, which must always
 * be non-null.
 */
package com.galdefen.writing.home

data class AdvertisementEntity(
    var marketingCode: String?,
    var marketingPicbk: String?,
    var marketingSynopsis: String?,
    var marketingType: String?,
    var showType: String?,
    var spareAlpha: String?,
    var jumpPath: String,
    var marketingMark: String?
)
