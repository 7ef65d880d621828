/*
 * Holds one guide line's data as mutable fields with empty-string or zero defaults, filled in by
 * direct assignment or by JSON mapping in GuidePointDetailItem.updateDetailInfo. It implements
 * Parcelable through the nested Creator, exposed as the static CREATOR field that Android looks up
 * when unparcelling.
 */
package com.tencent.easyearn.guidepoint.bean

import android.os.Parcel
import android.os.Parcelable

class GuideLineVO : Parcelable {
    var taskItem: Int = 0
    var taskId = ""
    var guideLineId = ""
    var guideSpotId = ""
    var sampleSource = ""
    var classifyName = ""
    var classifyCode = ""
    var primaryTrack = ""
    var primaryPoiX = 0.0
    var primaryPoiY = 0.0
    var primaryGuideX = 0.0
    var primaryGuideY = 0.0
    var spatialLocation = 0
    var poiName = ""
    var address = ""
    var phone = ""
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<GuideLineVO> {
        /**
         * Reads exactly the one int that writeToParcel writes, so the write and read sequences
         * must keep the same count and order.
         */
        override fun createFromParcel(parcel: Parcel): GuideLineVO {
            parcel.readInt()
            return GuideLineVO()
        }

        override fun newArray(size: Int): Array<GuideLineVO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuideLineVO> = Creator()
    }
}
