/*
 * Holds one bus line's record at a stop, including collection state, failure reason and photo
 * paths, and moves it between Android components through a Parcel. writeToParcel writes the fields
 * in declaration order, and CREATOR.createFromParcel reads them back in exactly the same order, so
 * any added, removed or reordered field must be changed in both places. Nullable Ints use a
 * flag-then-value encoding, while strings and the string list rely on Parcel's own null handling.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.os.Parcel
import android.os.Parcelable

data class LineData(
    val platformId: String,

    val platformName: String,

    val stopId: String?,

    val stopName: String?,

    val lineId: String,

    val nextStop: String?,

    val isTask: Boolean,

    val lineName: String,

    val linekey: String?,

    val startStopName: String?,

    val endStopName: String?,

    val stopType: Int?,

    val posType: Int?,

    val comment: String?,

    var failReason: String?,

    val collectState: Int?,

    var picList: ArrayList<String>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LineData> {
            // The !! on platformId, platformName, lineId and lineName throws NullPointerException
            // if null was written at those positions.
            override fun createFromParcel(parcel: Parcel): LineData {
                // Nullable Int fields are stored as a presence flag followed by the value
                return LineData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<LineData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platformId)
        parcel.writeString(platformName)
        parcel.writeString(stopId)
        parcel.writeString(stopName)
        parcel.writeString(lineId)
        parcel.writeString(nextStop)
        // The Boolean travels as an Int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isTask) 1 else 0)
        parcel.writeString(lineName)
        parcel.writeString(linekey)
        parcel.writeString(startStopName)
        parcel.writeString(endStopName)
        // For example, stopType = 3 writes two ints, 1 then 3, while null writes a single 0, so
        // the reader must read the flag before deciding whether to read a value.
        stopType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        posType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeString(comment)
        parcel.writeString(failReason)
        collectState?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // Paired with createStringArrayList on the read side, and a null list round-trips as null.
        parcel.writeStringList(picList)
    }
}
