// Stand-in for the OCR SDK's vehicle licence result (com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResult), a data class of the maker's
// OCR service. Written from its callers in the tree's OCR SDK, which read and set these fields;
// the JSON from the service maps onto them by name (Gson). Parcelable so it can be handed back
// in an Intent or through IDCardScanResultListener.
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VehicleLicenseResult implements Serializable, Parcelable {
    public String code;
    public String msg;
    public String orderNo;
    public String ocrId;
    public String sign;
    public String retry;
    public String vehicleLicenseSide;
    public String originalImageSrc;
    public String transcriptImageSrc;
    public String plateNo;
    public String vehicleType;
    public String owner;
    public String address;
    public String useCharacter;
    public String model;
    public String vin;
    public String engineNo;
    public String registeDate;
    public String issueDate;
    public String licenseStamp;
    public String authorizedCarryCapacity;
    public String authorizedLoadQuality;
    public String fileNumber;
    public String total;
    public String inspectionRecord;
    public String externalDimensions;
    public String totalQuasiTractionMass;
    public String curbWeright;
    public String licensePlateNum;

    public VehicleLicenseResult() {
    }

    protected VehicleLicenseResult(Parcel in) {
        code = in.readString();
        msg = in.readString();
        orderNo = in.readString();
        ocrId = in.readString();
        sign = in.readString();
        retry = in.readString();
        vehicleLicenseSide = in.readString();
        originalImageSrc = in.readString();
        transcriptImageSrc = in.readString();
        plateNo = in.readString();
        vehicleType = in.readString();
        owner = in.readString();
        address = in.readString();
        useCharacter = in.readString();
        model = in.readString();
        vin = in.readString();
        engineNo = in.readString();
        registeDate = in.readString();
        issueDate = in.readString();
        licenseStamp = in.readString();
        authorizedCarryCapacity = in.readString();
        authorizedLoadQuality = in.readString();
        fileNumber = in.readString();
        total = in.readString();
        inspectionRecord = in.readString();
        externalDimensions = in.readString();
        totalQuasiTractionMass = in.readString();
        curbWeright = in.readString();
        licensePlateNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(orderNo);
        dest.writeString(ocrId);
        dest.writeString(sign);
        dest.writeString(retry);
        dest.writeString(vehicleLicenseSide);
        dest.writeString(originalImageSrc);
        dest.writeString(transcriptImageSrc);
        dest.writeString(plateNo);
        dest.writeString(vehicleType);
        dest.writeString(owner);
        dest.writeString(address);
        dest.writeString(useCharacter);
        dest.writeString(model);
        dest.writeString(vin);
        dest.writeString(engineNo);
        dest.writeString(registeDate);
        dest.writeString(issueDate);
        dest.writeString(licenseStamp);
        dest.writeString(authorizedCarryCapacity);
        dest.writeString(authorizedLoadQuality);
        dest.writeString(fileNumber);
        dest.writeString(total);
        dest.writeString(inspectionRecord);
        dest.writeString(externalDimensions);
        dest.writeString(totalQuasiTractionMass);
        dest.writeString(curbWeright);
        dest.writeString(licensePlateNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehicleLicenseResult> CREATOR = new Creator<VehicleLicenseResult>() {
        @Override
        public VehicleLicenseResult createFromParcel(Parcel in) {
            return new VehicleLicenseResult(in);
        }

        @Override
        public VehicleLicenseResult[] newArray(int size) {
            return new VehicleLicenseResult[size];
        }
    };

    @Override
    public String toString() {
        return "VehicleLicenseResult{" + "code=" + code + ", msg=" + msg + ", orderNo=" + orderNo + ", ocrId=" + ocrId + ", sign=" + sign + ", retry=" + retry + ", vehicleLicenseSide=" + vehicleLicenseSide + ", originalImageSrc=" + originalImageSrc + ", transcriptImageSrc=" + transcriptImageSrc + ", plateNo=" + plateNo + ", vehicleType=" + vehicleType + ", owner=" + owner + ", address=" + address + ", useCharacter=" + useCharacter + ", model=" + model + ", vin=" + vin + ", engineNo=" + engineNo + ", registeDate=" + registeDate + ", issueDate=" + issueDate + ", licenseStamp=" + licenseStamp + ", authorizedCarryCapacity=" + authorizedCarryCapacity + ", authorizedLoadQuality=" + authorizedLoadQuality + ", fileNumber=" + fileNumber + ", total=" + total + ", inspectionRecord=" + inspectionRecord + ", externalDimensions=" + externalDimensions + ", totalQuasiTractionMass=" + totalQuasiTractionMass + ", curbWeright=" + curbWeright + ", licensePlateNum=" + licensePlateNum + "}";
    }
}
