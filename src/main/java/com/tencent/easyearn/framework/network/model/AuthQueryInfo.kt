/*
 * Carries a real-name verification record between Android components as a Parcelable, writing and
 * reading its twelve fields in one fixed order.
 */
package com.tencent.easyearn.framework.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 实名认证查询信息
 */
class AuthQueryInfo(
    val id:Int,
    val openid:String,
    val type:Int,
    val authorization:String,
    val createTime:String,
    val updateTime:String,
    val state:Int,//认证状态
    val name:String,//姓名
    val IDNumber:String,//身份证号码
    val phone:String,
    val operator:String,
    val reason:String) :Parcelable {
    companion object {
        /**
         * Exposed as a static field because Android looks up CREATOR by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthQueryInfo> = Creator()
    }

    class Creator : Parcelable.Creator<AuthQueryInfo> {
        /**
         * Reads fields in exactly the order writeToParcel writes them: int, string, int, three
         * strings, int, then five strings.
         */
        override fun createFromParcel(parcel: Parcel) = AuthQueryInfo(
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AuthQueryInfo>(size)
    }

    /**
     * Changing, adding or reordering a field here needs the same change at the same position in
     * createFromParcel, or later values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(openid)
        dest.writeInt(type)
        dest.writeString(authorization)
        dest.writeString(createTime)
        dest.writeString(updateTime)
        dest.writeInt(state)
        dest.writeString(name)
        dest.writeString(IDNumber)
        dest.writeString(phone)
        dest.writeString(operator)
        dest.writeString(reason)
    }
    override fun describeContents() = 0
}
