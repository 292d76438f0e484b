/*
 * Holds a dictionary's id and display name and is Serializable so the whole object can be passed
 * along.
 */
package com.galdefen.ielts.business.words.vocabulary.mvvm.db.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills displayName from the JSON key display_name; the default text applies only when built
 * from Kotlin without that argument.
 */
data class DictionaryEntity(
    val id: Int,
    @SerializedName(value = "display_name")
    var displayName: String = "displayName"
) : Serializable
