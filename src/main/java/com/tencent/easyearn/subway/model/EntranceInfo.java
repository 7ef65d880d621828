/*
 * Holds one entrance: its id, name, collect flag and coordinates. It can be passed as a
 * Serializable or as a Parcelable. writeToParcel and the Parcel constructor handle the fields in
 * the same order (id, name, flag, lat, lng), and any change to one must match the other.
 */
package com.tencent.easyearn.subway.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EntranceInfo implements Serializable, Parcelable {

    public long id; // 出入口ID
    public String name = ""; // 名字
    public boolean isNeedCollect;
    public double lat; // 纬度
    public double lng; // 经度

    public EntranceInfo() {
    }

    public EntranceInfo(long id, String name, boolean isNeedCollect, double lat, double lng) {
        this.id = id;
        this.name = name;
        this.isNeedCollect = isNeedCollect;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any non-zero byte counts as
     * true.
     */
    protected EntranceInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        isNeedCollect = in.readByte() != 0;
        lat = in.readDouble();
        lng = in.readDouble();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EntranceInfo> CREATOR = new Creator<EntranceInfo>() {
        @Override
        public EntranceInfo createFromParcel(Parcel in) {
            return new EntranceInfo(in);
        }

        @Override
        public EntranceInfo[] newArray(int size) {
            return new EntranceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(name);
        // A boolean is written as one byte: 1 for true, 0 for false.
        parcel.writeByte((byte) (isNeedCollect ? 1 : 0));
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
    }
}
