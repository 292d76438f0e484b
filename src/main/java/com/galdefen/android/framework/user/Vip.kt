/*
 * Holds membership status, the list of rights and optional membership detail, and lets them pass
 * through a Parcel. In each class, the Parcel constructor reads fields in exactly the order its
 * writeToParcel writes them. Changing the order on one side only would misread every later field.
 * VipDetail travels inside Vip through writeParcelable and readParcelable with its own CREATOR.
 */
package com.galdefen.android.framework.user

import android.os.Parcel
import android.os.Parcelable

data class Vip(
    val vipStatus: Int, // 是否是会员，1:是，0否
    val vipRights: ArrayList<Int>?, // 各项权益
    val vipDetail: VipDetail?
) : Cloneable, Parcelable {

    /**
     * Only status 1 counts as member; 0 or any other value gives false.
     */
    val isVip: Boolean get() = vipStatus == 1

    /**
     * Reads int, list, parcelable to mirror writeToParcel; the safe cast turns a null list into
     * null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readArrayList(Vip::class.java.classLoader) as? ArrayList<Int>,
        parcel.readParcelable(VipDetail::class.java.classLoader)
    ) {
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Shallow copy: the rights list and vipDetail object stay shared with the original.
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vipStatus)
        // A null list is written as a marker, and readArrayList returns null for it.
        parcel.writeList(vipRights as List<*>?)
        parcel.writeParcelable(vipDetail, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Vip> {
        override fun createFromParcel(parcel: Parcel): Vip {
            return Vip(parcel)
        }

        override fun newArray(size: Int): Array<Vip?> {
            return arrayOfNulls(size)
        }

        /**
         * Shared default with status 0, no rights and no detail.
         */
        val NOT_VIP = Vip(0, null, null)
    }

    data class VipDetail(
        val vipTypeCode: String, // 会员类型code
        val vipTypeName: String, // 会员类型Name
        val rights: ArrayList<Int>?, // 各项权益
        val endTime: Long, // 会员结束时间
        val now: Long, // 当前时间
        val adviserUrl: String? // 学习规划顾问
    ) : Cloneable, Parcelable {

        /**
         * Null strings become "" for the two non-null type fields, while adviserUrl keeps null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readArrayList(VipDetail::class.java.classLoader) as? ArrayList<Int>,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()
        ) {
        }

        @Throws(CloneNotSupportedException::class)
        override fun clone(): Any {
            return super.clone()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vipTypeCode)
            parcel.writeString(vipTypeName)
            parcel.writeList(rights as List<*>?)
            // Two consecutive longs, endTime then now; swapping them here or in the constructor
            // silently exchanges the values.
            parcel.writeLong(endTime)
            parcel.writeLong(now)
            parcel.writeString(adviserUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VipDetail> {
            override fun createFromParcel(parcel: Parcel): VipDetail {
                return VipDetail(parcel)
            }

            override fun newArray(size: Int): Array<VipDetail?> {
                return arrayOfNulls(size)
            }
        }

    }
}
