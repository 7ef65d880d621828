// Stand-in for the Tencent QAPM SDK's EncryptResult: what encrypting a report gives: iv, key, check code and data. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.meta;

public interface EncryptResult {
    String iv();

    byte[] key();

    String checkCode();

    byte[] data();
}
