/*
 * Holds one shipping address and makes it Parcelable so it can pass between Android components;
 * the parcel constructor reads fields in exactly the order writeToParcel writes them, with both
 * booleans stored as single bytes.
 */
package com.galdefen.android.order

import android.os.Parcel
import android.os.Parcelable

data class AddressEntity(
    var id: Int = 0,
    var name: String? = null,
    var addressstatus: Int = 0,
    var province: String? = null,
    var phone: String? = null,
    var detailed: String? = null,
    var defult: Boolean = false,
    var isCheck: Boolean = false
) : Parcelable {
    /**
     * Changing the order of any read here or write below corrupts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(addressstatus)
        parcel.writeString(province)
        parcel.writeString(phone)
        parcel.writeString(detailed)
        // Written as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (defult) 1 else 0)
        parcel.writeByte(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressEntity> {
        override fun createFromParcel(parcel: Parcel): AddressEntity {
            return AddressEntity(parcel)
        }

        override fun newArray(size: Int): Array<AddressEntity?> {
            return arrayOfNulls(size)
        }
    }
}
