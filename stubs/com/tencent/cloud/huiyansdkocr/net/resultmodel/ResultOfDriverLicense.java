// Stand-in for the OCR SDK's driving licence result (com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense), a data class of the maker's
// OCR service. Written from its callers in the tree's OCR SDK, which read and set these fields;
// the JSON from the service maps onto them by name (Gson). Parcelable so it can be handed back
// in an Intent or through IDCardScanResultListener.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ResultOfDriverLicense implements Serializable, Parcelable {
    public String code;
    public String msg;
    public String orderNo;
    public String ocrId;
    public String retry;
    public String address;
    public String imageSrc;

    public ResultOfDriverLicense() {
    }

    protected ResultOfDriverLicense(Parcel in) {
        code = in.readString();
        msg = in.readString();
        orderNo = in.readString();
        ocrId = in.readString();
        retry = in.readString();
        address = in.readString();
        imageSrc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(orderNo);
        dest.writeString(ocrId);
        dest.writeString(retry);
        dest.writeString(address);
        dest.writeString(imageSrc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultOfDriverLicense> CREATOR = new Creator<ResultOfDriverLicense>() {
        @Override
        public ResultOfDriverLicense createFromParcel(Parcel in) {
            return new ResultOfDriverLicense(in);
        }

        @Override
        public ResultOfDriverLicense[] newArray(int size) {
            return new ResultOfDriverLicense[size];
        }
    };

    @Override
    public String toString() {
        return "ResultOfDriverLicense{" + "code=" + code + ", msg=" + msg + ", orderNo=" + orderNo + ", ocrId=" + ocrId + ", retry=" + retry + ", address=" + address + ", imageSrc=" + imageSrc + "}";
    }
}
