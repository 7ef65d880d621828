/*
 * Parcelable holder for a single ticket string, passed between Android components.
 */
package com.tencent.easyearn.framework.network.model

import android.os.Parcel
import android.os.Parcelable

class TicketInfo(val ticket: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketInfo> = Creator()
    }

    class Creator : Parcelable.Creator<TicketInfo> {
        /**
         * Reads back the one string writeToParcel writes; the CREATOR field is how Android finds
         * this creator.
         */
        override fun createFromParcel(parcel: Parcel) = TicketInfo(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<TicketInfo>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ticket)
    }
    override fun describeContents() = 0
}
