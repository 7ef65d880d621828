/*
 * Builds a request packet with the same fixed request id, servant name and GBK encoding used
 * across the network helper, so callers set only the function name and the request struct.
 */
package com.tencent.easyearn.confirm.network;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

public class RequestBuilder {
    private int requestId = 9000;
    private String servantName = "isharelogicserver";
    private String encodeName = "GBK";
    private String funcName = "";
    private JceStruct request = null;

    /**
     * Creates a new packet on every call, so one builder can be built from more than once; the
     * struct goes under the key request.
     */
    public UniPacket build() {
        UniPacket packet = new UniPacket();
        packet.setRequestId(requestId);
        packet.setServantName(servantName);
        packet.setEncodeName(encodeName);
        packet.setFuncName(funcName);
        packet.put("request", request);
        return packet;
    }

    /**
     * Both setters return this for chaining; if left unset, funcName stays empty and request stays
     * null.
     */
    public RequestBuilder withRequest(JceStruct request) {
        this.request = request;
        return this;
    }

    public RequestBuilder withFuncName(String funcName) {
        this.funcName = funcName;
        return this;
    }
}
