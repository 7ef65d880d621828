// Stand-in for the Tencent COS XML SDK's PresignedUrlRequest: asks for a URL that reads (or writes) one
// object without further credentials. Written from its callers.
package com.tencent.cos.xml.model;

public class PresignedUrlRequest extends CosXmlRequest {
    private final String cosPath;
    private String requestMethod = "GET";

    public PresignedUrlRequest(String bucket, String cosPath) {
        super(bucket);
        this.cosPath = cosPath;
    }

    public String getCosPath() {
        return cosPath;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
}
