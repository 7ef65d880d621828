/*
 * A fluent builder for a JCE UniPacket request. Each setter overrides one default and returns the
 * builder for chaining, and build() copies the collected fields into a new packet.
 */
package com.tencent.easyearn.framework.network;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

public class UniPacketBuilder {
    private static final int DEFAULT_REQUEST_ID = 9000;
    private static final String DEFAULT_REQUEST_SERVANT = "isharelogicserver";
    private static final String DEFAULT_ENCODE_CHARSET = "GBK";
    private int mRequestId = DEFAULT_REQUEST_ID;
    private String mServantName = DEFAULT_REQUEST_SERVANT;
    private String mEncodeCharset = DEFAULT_ENCODE_CHARSET;
    /**
     * Stays empty unless setFunctionName is called, and build() passes it on as it is.
     */
    private String mFunctionName = "";
    private JceStruct mRequest = null;

    public UniPacketBuilder setRequestId(int requestId) {
        this.mRequestId = requestId;
        return this;
    }

    public UniPacketBuilder setServantName(String servantName) {
        this.mServantName = servantName;
        return this;
    }

    public UniPacketBuilder setEncodeCharset(String charset) {
        this.mEncodeCharset = charset;
        return this;
    }

    public UniPacketBuilder setFunctionName(String functionName) {
        this.mFunctionName = functionName;
        return this;
    }

    public UniPacketBuilder setRequest(JceStruct request) {
        this.mRequest = request;
        return this;
    }

    /**
     * Each call creates a fresh packet, so one builder can produce several packets with the same
     * settings. The request struct is stored under the key "request".
     */
    public UniPacket build() {
        UniPacket requestPacket = new UniPacket();
        requestPacket.setRequestId(mRequestId);
        requestPacket.setServantName(mServantName);
        requestPacket.setFuncName(mFunctionName);
        requestPacket.setEncodeName(mEncodeCharset);
        requestPacket.put("request", mRequest);

        return requestPacket;
    }
}
