// Stand-in for the OCR SDK's decrypted ID card reply (com.tencent.cloud.huiyansdkocr.net.Result), a data class of the maker's
// OCR service. Written from its callers in the tree's OCR SDK, which read and set these fields;
// the JSON from the service maps onto them by name (Gson).
package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

public class Result implements Serializable {
    public String code;
    public String msg;
    public String orderNo;
    public String ocrId;
    public String sign;
    public String retry;
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String idcard;
    public String authority;
    public String validDate;
    public String warning;
    public String multiWarning;
    public String clarity;
    public String frontCrop;
    public String backCrop;

    public Result() {
    }

    @Override
    public String toString() {
        return "Result{" + "code=" + code + ", msg=" + msg + ", orderNo=" + orderNo + ", ocrId=" + ocrId + ", sign=" + sign + ", retry=" + retry + ", name=" + name + ", sex=" + sex + ", nation=" + nation + ", birth=" + birth + ", address=" + address + ", idcard=" + idcard + ", authority=" + authority + ", validDate=" + validDate + ", warning=" + warning + ", multiWarning=" + multiWarning + ", clarity=" + clarity + ", frontCrop=" + frontCrop + ", backCrop=" + backCrop + "}";
    }
}
