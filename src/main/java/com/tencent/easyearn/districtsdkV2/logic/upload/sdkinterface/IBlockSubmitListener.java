/*
 * Callback reporting a submit result code and an error message.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.sdkinterface;

public interface IBlockSubmitListener {
    public void onSubmit(int uploadSubmitCode, String errorMsg);
}
