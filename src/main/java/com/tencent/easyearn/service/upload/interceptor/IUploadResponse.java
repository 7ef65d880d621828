package com.tencent.easyearn.service.upload.interceptor;

/**
 * The result of running an upload request through the interceptor chain: the request itself and
 * how it ended.
 */
public class IUploadResponse {

    /**
     * How an upload ended. A failure carries a code and a message that the interceptor which
     * stopped the chain fills in.
     */
    public enum ResponseType {
        REQUEST_SUCCESS(0, "success"),
        REQUEST_FAILED(-1, "request failed"),
        NETWORK_ACCESS_FAILED(-2, "network unavailable");

        public int code;
        public String msg;

        ResponseType(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public IUploadRequest request;
    public ResponseType type;

    public IUploadResponse(IUploadRequest request) {
        this.request = request;
    }
}
