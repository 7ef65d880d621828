// Stand-in for the OCR SDK's error value (com.tencent.cloud.huiyansdkocr.contants.WbCloudOcrError).
// Written from its callers in the tree's OCR SDK: a code and a message, set and read.
package com.tencent.cloud.huiyansdkocr.contants;

import java.io.Serializable;

public class WbCloudOcrError implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "WbCloudOcrError{code=" + code + ", msg=" + msg + "}";
    }
}
