/*
 * Carries the outcome of a goods payment between components as a Parcelable; the constructor
 * taking a Parcel reads the five fields in the same order that writeToParcel writes them.
 */
package com.galdefen.android.order.pay.result

import android.os.Parcel
import android.os.Parcelable

data class PayResultEntity(
    /**
     * 商品名称
     */
    val goodsName: String,
    /**
     * 商品id
     */
    val goodsId: String,
    /**
     * 花费金额
     */
    val actualPrice: String,
    /**
     * 查看课程
     */
    val jumpPath: String?,

    val orderType: Int = 0
) : Parcelable {

    /**
     * Must stay in step with writeToParcel: adding or reordering a field in one without the other
     * mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsName)
        parcel.writeString(goodsId)
        parcel.writeString(actualPrice)
        parcel.writeString(jumpPath)
        parcel.writeInt(orderType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayResultEntity> {
        override fun createFromParcel(parcel: Parcel): PayResultEntity = PayResultEntity(parcel)

        override fun newArray(size: Int): Array<PayResultEntity?> = arrayOfNulls(size)
    }
}
