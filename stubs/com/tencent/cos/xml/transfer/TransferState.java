// Part of the stand-in for the Tencent COS XML SDK: the states an upload task passes through, handed to
// TransferStateListener. Written for COSXMLUploadTask.setTransferStateListener, whose callers ignore them.
package com.tencent.cos.xml.transfer;

/**
 * Has no PAUSED state, unlike the SDK's TransferState.
 */
public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED
}
