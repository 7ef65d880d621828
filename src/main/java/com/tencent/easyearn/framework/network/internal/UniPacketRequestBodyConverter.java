/*
 * Serializes an outgoing UniPacket into the raw bytes of an HTTP request body.
 */
package com.tencent.easyearn.framework.network.internal;

import com.qq.jce.wup.UniPacket;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

public class UniPacketRequestBodyConverter implements Converter<UniPacket, RequestBody> {
    @Override
    public RequestBody convert(UniPacket value) throws IOException {
        // This changes the caller's packet; the null media type leaves the body without a content
        // type.
        value.setEncodeName("GBK");
        return RequestBody.create(null, value.encode());
    }
}
