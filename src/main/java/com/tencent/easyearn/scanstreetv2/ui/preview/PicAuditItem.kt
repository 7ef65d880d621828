package com.tencent.easyearn.scanstreetv2.ui.preview

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes how one picture was audited: its numeric id, the pic_id that is matched against trace
 * URLs, and its manual and machine labels. It is written to a Parcel as an int followed by three
 * strings and read back in that order. Any null string throws on read.
 */
data class PicAuditItem(
    val id:Int,
    val pic_id:String,
    val manuallabel:String,
    val machinelabel:String,
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.pic_id)
        dest.writeString(this.manuallabel)
        dest.writeString(this.machinelabel)
    }

    companion object CREATOR : Parcelable.Creator<PicAuditItem> {
        override fun createFromParcel(parcel: Parcel): PicAuditItem {

            return PicAuditItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PicAuditItem?> {
            return arrayOfNulls(size)
        }
    }

}
