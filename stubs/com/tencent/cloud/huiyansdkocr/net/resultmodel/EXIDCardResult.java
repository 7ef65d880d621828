// Stand-in for the OCR SDK's ID card scan result (com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult), a data class of the maker's
// OCR service. Written from its callers in the tree's OCR SDK, which read and set these fields;
// the JSON from the service maps onto them by name (Gson). Parcelable so it can be handed back
// in an Intent or through IDCardScanResultListener.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EXIDCardResult implements Serializable, Parcelable {
    public int type;
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String cardNum;
    public String office;
    public String validDate;
    public String frontFullImageSrc;
    public String backFullImageSrc;
    public String frontCropSrc;
    public String backCropSrc;
    public String frontWarning;
    public String backWarning;
    public String frontMultiWarning;
    public String backMultiWarning;
    public String frontClarity;
    public String backClarity;
    public String sign;
    public String orderNo;
    public String ocrId;

    public EXIDCardResult() {
    }

    /** Clears every field, for reuse by the next scan. */
    public void reset() {
        type = 0;
        name = null;
        sex = null;
        nation = null;
        birth = null;
        address = null;
        cardNum = null;
        office = null;
        validDate = null;
        frontFullImageSrc = null;
        backFullImageSrc = null;
        frontCropSrc = null;
        backCropSrc = null;
        frontWarning = null;
        backWarning = null;
        frontMultiWarning = null;
        backMultiWarning = null;
        frontClarity = null;
        backClarity = null;
        sign = null;
        orderNo = null;
        ocrId = null;
    }

    protected EXIDCardResult(Parcel in) {
        type = in.readInt();
        name = in.readString();
        sex = in.readString();
        nation = in.readString();
        birth = in.readString();
        address = in.readString();
        cardNum = in.readString();
        office = in.readString();
        validDate = in.readString();
        frontFullImageSrc = in.readString();
        backFullImageSrc = in.readString();
        frontCropSrc = in.readString();
        backCropSrc = in.readString();
        frontWarning = in.readString();
        backWarning = in.readString();
        frontMultiWarning = in.readString();
        backMultiWarning = in.readString();
        frontClarity = in.readString();
        backClarity = in.readString();
        sign = in.readString();
        orderNo = in.readString();
        ocrId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(cardNum);
        dest.writeString(office);
        dest.writeString(validDate);
        dest.writeString(frontFullImageSrc);
        dest.writeString(backFullImageSrc);
        dest.writeString(frontCropSrc);
        dest.writeString(backCropSrc);
        dest.writeString(frontWarning);
        dest.writeString(backWarning);
        dest.writeString(frontMultiWarning);
        dest.writeString(backMultiWarning);
        dest.writeString(frontClarity);
        dest.writeString(backClarity);
        dest.writeString(sign);
        dest.writeString(orderNo);
        dest.writeString(ocrId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            return new EXIDCardResult(in);
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };

    @Override
    public String toString() {
        return "EXIDCardResult{" + "type=" + type + ", name=" + name + ", sex=" + sex + ", nation=" + nation + ", birth=" + birth + ", address=" + address + ", cardNum=" + cardNum + ", office=" + office + ", validDate=" + validDate + ", frontFullImageSrc=" + frontFullImageSrc + ", backFullImageSrc=" + backFullImageSrc + ", frontCropSrc=" + frontCropSrc + ", backCropSrc=" + backCropSrc + ", frontWarning=" + frontWarning + ", backWarning=" + backWarning + ", frontMultiWarning=" + frontMultiWarning + ", backMultiWarning=" + backMultiWarning + ", frontClarity=" + frontClarity + ", backClarity=" + backClarity + ", sign=" + sign + ", orderNo=" + orderNo + ", ocrId=" + ocrId + "}";
    }
}
