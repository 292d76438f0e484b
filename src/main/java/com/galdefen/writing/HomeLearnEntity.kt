/*
 * Serializable title-and-description pair, so instances can pass through Java serialization.
 */
package com.galdefen.writing

import java.io.Serializable

data class HomeLearnEntity(
    val title: String,
    val desc: String
) : Serializable
