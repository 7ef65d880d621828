// Stand-in for the older Tencent COS client's COSResult: a return code (0 on success) and a message.
// Written from its callers, which read the public fields code and msg.
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg;
}
