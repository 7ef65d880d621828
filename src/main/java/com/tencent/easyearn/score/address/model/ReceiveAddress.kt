/*
 * Holds one delivery address, editable except for its id, and passes it between Android components
 * as a Parcelable. An id of -1 marks an address that is not yet saved. writeToParcel and Creator
 * must keep the same field order.
 */
package com.tencent.easyearn.score.address.model

import android.os.Parcel
import android.os.Parcelable

/**
 * desc   : 收货地址实体
 */
data class ReceiveAddress(
    val id: Long = NEW_ADDRESS_ID,
    var receiver: String = "",
    var phone: String = "",
    var district: String = "",
    var adcode: String = "",
    var detailAddress: String = "",
    var isDefault: Boolean = false
) : Parcelable {

    fun isNewAddress() = (id == NEW_ADDRESS_ID)

    companion object {
        private const val NEW_ADDRESS_ID: Long = -1

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveAddress> = Creator()

        /**
         * 伪数据
         */
        fun getMockDataSet(): List<ReceiveAddress> {
            // Fixed sample addresses with ids 1 and 2, for use without real data.
            return listOf(
                ReceiveAddress(1, "王小明", "18811112222", "北京市东城区", "110101", "神秘街青龙大堂404号",true),
                ReceiveAddress(2, "李小红", "18822221111", "广东省深圳市南山区", "440305", "秘密街白虎弄堂404号",false)
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(receiver)
        dest.writeString(phone)
        dest.writeString(district)
        dest.writeString(adcode)
        dest.writeString(detailAddress)
        // The boolean is written as an int, 1 or 0, and the reader treats any nonzero value as
        // true.
        dest.writeInt(if(isDefault) 1 else 0)
    }

    class Creator : Parcelable.Creator<ReceiveAddress> {
        override fun createFromParcel(parcel: Parcel): ReceiveAddress {
            // Reads fields in the exact order writeToParcel wrote them; a null string fails at the
            // !! check.
            return ReceiveAddress(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ReceiveAddress?> {
            return arrayOfNulls(size)
        }
    }


}
