package com.tencent.easyearn.scanstreetv2.ui.preview

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries one audit error for a task, namely its id, comment and affected pictures, across a
 * Parcel. writeToParcel puts the id, the comment, the picture count and then each picture in that
 * order, and createFromParcel reads them back in the same order, so the two must change together.
 * A null comment in the parcel throws on read.
 */
data class AuditErrorData(
    val errorId:Int,
    val errorComment:String,
    val picList:MutableList<PicInfoItem>
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.errorId)

        dest.writeString(this.errorComment)

        dest.writeInt(this.picList.size)
        this.picList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AuditErrorData> {
        override fun createFromParcel(parcel: Parcel): AuditErrorData {

            return AuditErrorData(
                errorId = parcel.readInt(),
                errorComment = parcel.readString()!!,
                picList = mutableListOf<PicInfoItem>().apply {
                    for (index in 0 until parcel.readInt()) {
                        add(PicInfoItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AuditErrorData?> {
            return arrayOfNulls(size)
        }
    }
}
