/*
 * Reads the whole response stream into a byte array and decodes it into a new UniPacket, mirroring
 * the request converter.
 */
package com.tencent.easyearn.framework.network.internal;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class UniPacketResponseBodyConverter implements Converter<ResponseBody, UniPacket> {
    @Override
    public UniPacket convert(ResponseBody value) throws IOException {
        UniPacket packet = new UniPacket();
        // The charset matches the request side's GBK and is set before decode() so decoding uses
        // it.
        packet.setEncodeName( "GBK" );
        packet.decode(Utils.toByteArray(value.byteStream()));
        return packet;
    }
}
