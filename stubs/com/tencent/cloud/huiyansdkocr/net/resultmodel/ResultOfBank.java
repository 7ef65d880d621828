// Stand-in for the OCR SDK's bank card result (com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfBank), a data class of the maker's
// OCR service. Written from its callers in the tree's OCR SDK, which read and set these fields;
// the JSON from the service maps onto them by name (Gson). Parcelable so it can be handed back
// in an Intent or through IDCardScanResultListener.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ResultOfBank implements Serializable, Parcelable {
    public String code;
    public String msg;
    public String orderNo;
    public String ocrId;
    public String retry;
    public String bankcardNo;
    public String bankcardNoPhoto;
    public String bankcardFullPhotoSrc;
    public String bankcardNoPhotoSrc;

    public ResultOfBank() {
    }

    protected ResultOfBank(Parcel in) {
        code = in.readString();
        msg = in.readString();
        orderNo = in.readString();
        ocrId = in.readString();
        retry = in.readString();
        bankcardNo = in.readString();
        bankcardNoPhoto = in.readString();
        bankcardFullPhotoSrc = in.readString();
        bankcardNoPhotoSrc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(orderNo);
        dest.writeString(ocrId);
        dest.writeString(retry);
        dest.writeString(bankcardNo);
        dest.writeString(bankcardNoPhoto);
        dest.writeString(bankcardFullPhotoSrc);
        dest.writeString(bankcardNoPhotoSrc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultOfBank> CREATOR = new Creator<ResultOfBank>() {
        @Override
        public ResultOfBank createFromParcel(Parcel in) {
            return new ResultOfBank(in);
        }

        @Override
        public ResultOfBank[] newArray(int size) {
            return new ResultOfBank[size];
        }
    };

    @Override
    public String toString() {
        return "ResultOfBank{" + "code=" + code + ", msg=" + msg + ", orderNo=" + orderNo + ", ocrId=" + ocrId + ", retry=" + retry + ", bankcardNo=" + bankcardNo + ", bankcardNoPhoto=" + bankcardNoPhoto + ", bankcardFullPhotoSrc=" + bankcardFullPhotoSrc + ", bankcardNoPhotoSrc=" + bankcardNoPhotoSrc + "}";
    }
}
