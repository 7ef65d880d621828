/*
 * Holds one message's detail fields and flattens them into a Parcel so they can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order, or every later field is read from the wrong position.
 */
package com.tencent.easyearn.msg.detail

import android.os.Parcel
import android.os.Parcelable

/**
 * 消息详情
 */
data class MsgDetailData(

    var abstract: String? = null,
    var create_time: String? = null,
    var headurl: String? = null,
    var id: Int?,
    var message_id: String? = null,
    var msg_content: String? = null,
    var msg_desc: String? = null,
    var status: Int? = null,
    var msg_type: Int? = null,
    var title: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(abstract)
            writeString(create_time)
            writeString(headurl)
            // Copying the mutable property into a local lets the null check smart-cast it. A
            // nullable Int is written as a flag followed by the value: id = 5 writes 1 then 5,
            // while null writes only 0.
            val id = this@MsgDetailData.id
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(message_id)
            writeString(msg_content)
            writeString(msg_desc)
            // Same flag-then-value layout as id, so a null status takes one int and a set one
            // takes two.
            val status = this@MsgDetailData.status
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            val msg_type = this@MsgDetailData.msg_type
            if (msg_type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(msg_type)
            }
            writeString(title)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MsgDetailData> {
        override fun createFromParcel(parcel: Parcel): MsgDetailData {

            with(parcel) {
                // Arguments follow the constructor order, which matches the write order. Each
                // nullable Int reads its flag first and reads the value only when the flag is
                // nonzero, mirroring writeToParcel.
                return MsgDetailData(
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString()
                )
            }
        }

        /**
         * Returns an array of the given size with every slot null, for the Parcelable framework to
         * fill.
         */
        override fun newArray(size: Int): Array<MsgDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
