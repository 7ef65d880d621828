/*
 * Carries one picture's URL, an integer type and an invalid-reason text between screens as a
 * Parcelable; writeToParcel and the CREATOR companion must handle the fields in the same order.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.os.Parcel
import android.os.Parcelable

data class PicInfoItem constructor(
        val picUrl: String,
        val type: Int = 0,
        var inValidReason: String = ""
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(picUrl)
        out.writeInt(type)
        out.writeString(inValidReason)
    }

    companion object CREATOR:Parcelable.Creator<PicInfoItem> {
        override fun newArray(size: Int): Array<PicInfoItem?> {
            return arrayOfNulls<PicInfoItem>(size)
        }

        override fun createFromParcel(parcel: Parcel): PicInfoItem {
            // Reads the fields back in the order writeToParcel wrote them; a null string read here
            // throws at the !!.
            return PicInfoItem(parcel.readString()!!,parcel.readInt(),parcel.readString()!!)
        }

    }

}
