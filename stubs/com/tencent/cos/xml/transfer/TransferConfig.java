// Stand-in for the Tencent COS XML SDK's TransferConfig and its Builder. Written from its callers, which
// only build the default configuration; the local store needs no tuning.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    /**
     * Builds only the default configuration, while the SDK's builder also sets the upload division
     * and slice sizes.
     */
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
