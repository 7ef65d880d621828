/*
 * Parcelable holder for whether the terms were agreed to.
 */
package com.tencent.easyearn.framework.network.model

import android.os.Parcel
import android.os.Parcelable

class TermsInfo(val is_agreed: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsInfo> = Creator()
    }

    class Creator : Parcelable.Creator<TermsInfo> {
        override fun createFromParcel(parcel: Parcel) = TermsInfo(parcel.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<TermsInfo>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as an int, with the boolean written as 1 or 0; createFromParcel maps any nonzero
        // value back to true.
        dest.writeInt(if (is_agreed) 1 else 0)
    }
    override fun describeContents() = 0
}
