package com.tencent.easyearn.scanstreetv2.ui.preview

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds a task's audit result: a remark, the selected manual label and the per-picture audit
 * items. It is parsed from JSON by Gson and also passed through Parcels. The parcel order is
 * remark, radio_select, item count, then each item, and createFromParcel reads the count once
 * before reading that many items.
 */
data class AuditInfo(
    val remark:String,
    val radio_select:String,
    val thumbnail:MutableList<PicAuditItem>
) :Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.remark)
        dest.writeString(this.radio_select)
        dest.writeInt(this.thumbnail.size)
        this.thumbnail.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AuditInfo> {
        override fun createFromParcel(parcel: Parcel): AuditInfo {

            return AuditInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<PicAuditItem>().apply {
                    for (index in 0 until parcel.readInt()) {
                        add(PicAuditItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AuditInfo?> {
            return arrayOfNulls(size)
        }
    }
}
