/*
 * Holds a request's servant name, function name and Jce payload. The fields are public, so the
 * setters and direct assignment do the same thing.
 */
package com.tencent.easyearn.poi.controller.network;

import com.qq.taf.jce.JceStruct;

/**
 * 请求参数
 */
public class JceRequestParam{

    public String servantName;
    public String functionName;
    public JceStruct requestData;

    public void setRequestData(JceStruct data) {
        requestData = data;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
