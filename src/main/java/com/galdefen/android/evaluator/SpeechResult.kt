/*
 * Carries one evaluation's four integer scores and its display text between Android components by
 * writing them to a Parcel and reading them back.
 */
package com.galdefen.android.evaluator

import android.os.Parcel
import android.os.Parcelable

data class SpeechResult(
    var totalScore: Int = 0,
    var accuracyScore: Int = 0,
    var fluencyScore: Int = 0,
    var integrityScore: Int = 0,
    var displayResult: CharSequence? = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other shifts every value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalScore)
        parcel.writeInt(accuracyScore)
        parcel.writeInt(fluencyScore)
        parcel.writeInt(integrityScore)
        // Only plain text survives parceling, because toString drops spans such as the word colors
        // set by convertToSpeechResult.
        parcel.writeString(displayResult?.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeechResult> {
        override fun createFromParcel(parcel: Parcel): SpeechResult {
            return SpeechResult(parcel)
        }

        override fun newArray(size: Int): Array<SpeechResult?> {
            return arrayOfNulls(size)
        }
    }
}
