/*
 * Carries one platform's trace record across an Android Parcel: its coordinates, picture and video
 * lists and per-line entries. writeToParcel and createFromParcel must handle the fields in the
 * same order. The line count is written just before the line entries so the reader knows how many
 * to rebuild. Each entry is handled by TraceLineData's own parcel code.
 */
package com.tencent.easyearn.poiv2.ui.audit

import android.os.Parcel
import android.os.Parcelable

data class TraceData(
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
    val lines: MutableList<TraceLineData>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TraceData> {
        /**
         * Reads fields back in exactly the order writeToParcel wrote them; any string or list that
         * comes back null makes the !! in the constructor call throw NullPointerException.
         */
        override fun createFromParcel(source: Parcel): TraceData {
            val lineNum: Int = source.readInt()
            val platformId: String? = source.readString()
            val platformName: String? = source.readString()
            val posType: Int = source.readInt()
            val failReason: String? = source.readString()
            val comment: String? = source.readString()
            val lat: Double = source.readDouble()
            val lng: Double = source.readDouble()
            val picList: ArrayList<String>? = source.createStringArrayList()
            val videoList: ArrayList<String>? = source.createStringArrayList()
            val size: Int = source.readInt()
            // A stored size of 2, for example, gives two TraceLineData reads in a row from the
            // current parcel position.
            val lines: MutableList<TraceLineData> = MutableList(size) { TraceLineData.CREATOR.createFromParcel(source) }
            return TraceData(lineNum, platformId!!, platformName!!, posType, failReason!!, comment!!, lat, lng, picList!!, videoList!!, lines)
        }

        override fun newArray(size: Int): Array<TraceData?> {
            return arrayOfNulls<TraceData>(size)
        }
    }

    override fun describeContents(): Int {
        // Zero marks that no special content such as file descriptors is written.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(lineNum)
        dest.writeString(platformId)
        dest.writeString(platformName)
        dest.writeInt(posType)
        dest.writeString(failReason)
        dest.writeString(comment)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeStringList(picList)
        dest.writeStringList(videoList)
        // The count must come first, because createFromParcel reads it to size the list before
        // reading the entries.
        dest.writeInt(lines.size)
        lines.forEach {
            it.writeToParcel(dest,flags)
        }
    }
}
