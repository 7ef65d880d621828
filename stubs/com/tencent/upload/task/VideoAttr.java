// Stand-in for the Tencent file-cloud upload SDK's VideoAttr: title, description and the review switch
// of an uploaded video, carried in a Parcel. Written from its callers (VideoUploadTask, which turns it
// into a FileCloud.VideoFileInfo(title, desc, isCheck)).
package com.tencent.upload.task;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoAttr implements Parcelable {
    public String title;
    public String desc;
    public boolean isCheck;

    public static final Parcelable.Creator<VideoAttr> CREATOR = new Parcelable.Creator<VideoAttr>() {
        @Override
        public VideoAttr createFromParcel(Parcel in) {
            VideoAttr a = new VideoAttr();
            a.title = in.readString();
            a.desc = in.readString();
            a.isCheck = in.readInt() != 0;
            return a;
        }

        @Override
        public VideoAttr[] newArray(int size) {
            return new VideoAttr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(isCheck ? 1 : 0);
    }
}
