// Stand-in for the Tencent COS XML SDK's CosXmlResult: HTTP-like status, message and the object's access
// URL. Written from its callers, which read httpCode, httpMessage, accessUrl and printResult().
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + httpMessage + "\n" + (accessUrl == null ? "" : accessUrl);
    }
}
