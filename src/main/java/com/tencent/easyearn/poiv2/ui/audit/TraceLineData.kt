/*
 * Holds one line-and-stop record and makes it Parcelable so it can pass through an Android Parcel.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order. Adding, removing or reordering a field means changing both in step, or
 * every later value is misread.
 */
package com.tencent.easyearn.poiv2.ui.audit

import android.os.Parcel
import android.os.Parcelable

data class TraceLineData(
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
        val CREATOR: Parcelable.Creator<TraceLineData> = Creator()
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(platformId)
            writeString(platformName)
            writeString(stopId)
            writeString(stopName)
            writeString(lineId)
            writeString(nextStop)
            // Stored as an int: 1 for true, 0 for false; the reader treats any non-zero value as
            // true.
            writeInt(if (isTask) 1 else 0)
            writeString(lineName)
            writeString(linekey)
            writeString(startStopName)
            writeString(endStopName)
            // A nullable int gets a presence flag first: null writes only 0, while 7 writes 1 and
            // then 7, so the reader knows whether a value follows.
            if (stopType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stopType)
            }
            if (posType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(posType)
            }
            writeString(comment)
            writeString(failReason)
            if (collectState == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(collectState)
            }
            // A null list is written in a form that createStringArrayList reads back as null.
            writeStringList(picList)
        }
    }

    class Creator : Parcelable.Creator<TraceLineData> {
        override fun createFromParcel(parcel: Parcel): TraceLineData {
            return with(parcel) {
                // Arguments are read in exactly the order writeToParcel wrote them.
                TraceLineData(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else {
                        // This int is consumed only when the preceding flag was non-zero, matching
                        // the flag-then-value pair written for stopType.
                        readInt()
                    },
                    if (readInt() == 0) null else {
                        readInt()
                    },
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    createStringArrayList()
                )
            }

        }

        /**
         * Returns a null-filled array of the requested size, which Parcelable.Creator needs for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<TraceLineData?> {
            return arrayOfNulls(size)
        }

    }
}
