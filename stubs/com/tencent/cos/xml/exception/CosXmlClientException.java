// Stand-in for the Tencent COS XML SDK's CosXmlClientException: a failure on this side (bad argument,
// local file missing, no credentials, storage error). Written from its callers, which read the public
// errorCode and getMessage().
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public final int errorCode;

    public CosXmlClientException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
