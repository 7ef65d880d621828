/*
 * Pairs a request packet with its target URL and a retry flag, which is off by default.
 */
package com.tencent.easyearn.network.service;

import com.qq.jce.wup.UniPacket;

public class NetProtocolAction {
    /**
     * Set by NetProtocolGroup.buildRequest; stays null otherwise.
     */
    public String url;
    public UniPacket uniPacket;
    public boolean retry = false;// 是否可以重试，默认是不可以的

    public NetProtocolAction(UniPacket uniPacket) {
        this.uniPacket = uniPacket;
    }
    public NetProtocolAction(UniPacket uniPacket, boolean needRetry) {
        this(uniPacket);
        this.retry = needRetry;
    }
}
