/*
 * Carries a point (lat, lng), a time and an error type through an Android Parcel, writing two
 * doubles, a long and an int in that order.
 */
package com.tencent.easyearn.guidepoint.ui.line

import android.os.Parcel
import android.os.Parcelable

class ErrorData constructor(var lat: Double, var lng: Double, var time: Long, var errorType: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeLong(time)
        parcel.writeInt(errorType)
    }

    companion object CREATOR : Parcelable.Creator<ErrorData> {
        override fun createFromParcel(parcel: Parcel): ErrorData {
            return ErrorData(parcel)
        }

        override fun newArray(size: Int): Array<ErrorData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's exact order, so the first double becomes lat and the second becomes
     * lng.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readDouble(), parcel.readDouble(),
            parcel.readLong(), parcel.readInt()
    )
}
