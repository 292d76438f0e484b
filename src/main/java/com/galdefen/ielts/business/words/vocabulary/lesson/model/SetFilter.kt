/*
 * Holds four string flags, each defaulting to "1", and makes them Parcelable. writeToParcel writes
 * them in a fixed order, and CREATOR rebuilds a filter through the Parcel constructor, which reads
 * them back in that same order.
 */
package com.galdefen.ielts.business.words.vocabulary.lesson.model

import android.os.Parcel
import android.os.Parcelable

class SetFilter(
    var is_favorite: String = "1",
    var is_wrong: String = "1",
    var is_unanswered: String = "1",
    var is_right: String = "1"
) : Parcelable {
    /**
     * Must read in exactly the order writeToParcel writes. A null string comes back as "", not as
     * the "1" default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(
        parcel: Parcel?,
        flags: Int
    ) {
        parcel?.writeString(is_favorite)
        parcel?.writeString(is_wrong)
        parcel?.writeString(is_unanswered)
        parcel?.writeString(is_right)
    }

    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        return when {
            other !is SetFilter -> false
            // Equal only when all four flags match as strings, so "1" and "01" count as different.
            is_favorite == other.is_favorite && is_wrong == other.is_wrong && is_right == other.is_right && is_unanswered == other.is_unanswered -> true
            else -> false
        }
    }

    companion object CREATOR : Parcelable.Creator<SetFilter> {
        override fun createFromParcel(parcel: Parcel): SetFilter {
            return SetFilter(parcel)
        }

        override fun newArray(size: Int): Array<SetFilter?> {
            return arrayOfNulls(size)
        }
    }
}
