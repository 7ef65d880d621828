/*
 * Serializable holder of string-valued control settings, used as the other_phones part of the
 * response read by GetCdnGradeInfo.
 */
package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

public class CommonPhoneControlInfo implements Serializable {
    public String idCardBlur;
    public String bankCardBlur;
    public String sizePercent;
    public String frameCount;
    public String timeLimit;
    public String scanTime;
    public String autofocus;
    public String newIdCardBlur;
    public String newBankCardBlur;

    /**
     * The text covers the first seven fields; newIdCardBlur and newBankCardBlur are not included.
     */
    @Override
    public String toString() {
        return "CommonPhoneControlInfo{" +
                "idCardBlur='" + idCardBlur + '\'' +
                ", bankCardBlur='" + bankCardBlur + '\'' +
                ", sizePercent='" + sizePercent + '\'' +
                ", frameCount='" + frameCount + '\'' +
                ", timeLimit='" + timeLimit + '\'' +
                ", scanTime='" + scanTime + '\'' +
                ", autofocus='" + autofocus + '\'' +
                '}';
    }
}
