// Stand-in for the Tencent QAPM SDK's EncryptedData: an encrypted report (fields and accessors iv, key, checkCode, data). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.meta;

public class EncryptedData implements EncryptResult {
    public String iv;
    public byte[] key;
    public String checkCode;
    public byte[] data;

    public EncryptedData(String iv, byte[] key, String checkCode, byte[] data) {
        this.iv = iv;
        this.key = key;
        this.checkCode = checkCode;
        this.data = data;
    }

    @Override
    public String iv() {
        return iv;
    }

    @Override
    public byte[] key() {
        return key;
    }

    @Override
    public String checkCode() {
        return checkCode;
    }

    @Override
    public byte[] data() {
        return data;
    }

    @Override
    public String toString() {
        return "EncryptedData{iv=" + iv + ", checkCode=" + checkCode + ", size=" + (data == null ? 0 : data.length) + "}";
    }
}
