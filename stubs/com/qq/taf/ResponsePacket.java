// Stand-in for the TAF runtime's ResponsePacket. Written from its callers: the proxy callbacks'
// _onDispatch reads iRet (0 = the call went through) and sBuffer (the reply's JCE bytes, with
// the return code at tag 0 and the out value at tag 2).
package com.qq.taf;

/**
 * Unlike TAF's ResponsePacket, which is a JceStruct with more fields, this stub is no JceStruct
 * and holds only iRet and sBuffer.
 */
public class ResponsePacket {
    public int iRet;
    public byte[] sBuffer;

    public ResponsePacket() {
    }

    public ResponsePacket(int iRet, byte[] sBuffer) {
        this.iRet = iRet;
        this.sBuffer = sBuffer;
    }
}
