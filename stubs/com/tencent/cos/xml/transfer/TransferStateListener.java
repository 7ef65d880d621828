// Part of the stand-in for the Tencent COS XML SDK: listener type of COSXMLUploadTask.setTransferStateListener
// (its callers pass a lambda taking the state).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
