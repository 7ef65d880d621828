// Stand-in for the Tencent file-cloud upload SDK's ResponseDecoder. Written from its callers:
// decode(bytes, name) reads a WUP packet (com.qq.jce.wup.UniPacket) and gives the value stored under
// name, or null when the bytes are not such a packet or hold no such value.
package com.tencent.upload.protocol;

import com.qq.jce.wup.UniPacket;

public class ResponseDecoder {
    public static Object decode(byte[] data, String name) {
        if (data == null) {
            return null;
        }
        try {
            UniPacket packet = new UniPacket();
            packet.decode(data);
            return packet.get(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
