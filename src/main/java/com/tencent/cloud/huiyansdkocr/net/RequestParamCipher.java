/*
 * Carries one request's fields as public instance fields. Its ocrId, orderNo and deviceInfo are
 * separate from the same-named private statics in Param, which stay reachable only through Param's
 * static accessors.
 */
package com.tencent.cloud.huiyansdkocr.net;

public class RequestParamCipher extends Param {
    /**
     * ocr_id
     */
    public String ocrId;
    /**
     * order no
     */
    public String orderNo;
    /**
     * deviceInfo
     */
    public String deviceInfo;
    /**
     * 默认为 "0"
     */
    public String force = "0";
    /**
     * 证件类型
     */
    public String idType;

    /**
     * Defaults to false when not set.
     */
    public boolean retCrop;
    /**
     * 时间戳
     */
    public String unixTimeStamp;
    /**
     * base64 字符串
     */
    public String base64String;

    @Override
    public String toString() {
        // base64String is left out of this text, so log lines carry no encoded image data and stay
        // short.
        return "RequestParamCipher{" +
                "ocrId='" + ocrId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", force='" + force + '\'' +
                ", idType='" + idType + '\'' +
                ", unixTimeStamp='" + unixTimeStamp + '\'' +
                ", retCrop=" + retCrop +
                '}';
    }

    @Override
    public String toJson() {
        return null;
    }
}
