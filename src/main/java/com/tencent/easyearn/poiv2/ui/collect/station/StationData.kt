/*
 * Carries one collected station's platform, position, media lists and lines between Android
 * components by writing its fields to a Parcel and rebuilding them. writeToParcel emits the scalar
 * fields, then the two string lists, then a count followed by each LineData's own parcel form.
 * CREATOR.createFromParcel reads them back in exactly that sequence, so any field added or
 * reordered must be changed on both sides together.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.os.Parcel
import android.os.Parcelable

data class StationData(
    val lineNum: Int,
    val platformId: String,
    val platformName: String,
    val posType: Int,
    var failReason: String = "",
    val comment: String,
    val lat: Double,
    val lng: Double,
    var picList: ArrayList<String>,
    var videoList: ArrayList<String>,
    val lines: List<LineData>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StationData> {
            override fun createFromParcel(parcel: Parcel): StationData {
                // Each read must mirror the writeToParcel order; a single mismatch shifts every
                // later value.
                val lineNum = parcel.readInt()
                // The !! throws if a null string was written, so these string fields must never be
                // parceled as null.
                val platformId = parcel.readString()!!
                val platformName = parcel.readString()!!
                val posType = parcel.readInt()
                val failReason = parcel.readString()!!
                val comment = parcel.readString()!!
                val lat = parcel.readDouble()
                val lng = parcel.readDouble()
                val picList = parcel.createStringArrayList()!!
                val videoList = parcel.createStringArrayList()!!
                val lineList = mutableListOf<LineData>().also {
                    // This is the count that writeToParcel writes before the lines; for example, 3
                    // means three LineData records follow.
                    val size = parcel.readInt()
                    repeat(size) { _ ->
                        it.add(LineData.CREATOR.createFromParcel(parcel))
                    }
                }
                return StationData(
                    lineNum,
                    platformId,
                    platformName,
                    posType,
                    failReason,
                    comment,
                    lat,
                    lng,
                    picList,
                    videoList,
                    lineList
                )
            }

            override fun newArray(size: Int): Array<StationData?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lineNum)
        parcel.writeString(platformId)
        parcel.writeString(platformName)
        parcel.writeInt(posType)
        parcel.writeString(failReason)
        parcel.writeString(comment)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeStringList(picList)
        parcel.writeStringList(videoList)
        // The size prefix tells createFromParcel how many LineData entries to read back.
        parcel.writeInt(lines.size)
        lines.forEach {
            it.writeToParcel(parcel, flags)
        }
    }


}
