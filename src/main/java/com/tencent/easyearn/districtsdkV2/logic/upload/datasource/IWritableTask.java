/*
 * Adds setters for the progress figures to the read view. BTaskInfo implements both, so stored
 * values show through its getters.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

public interface IWritableTask extends IReadableTask{
    public void setTaskSize(long taskSize) ;
    public void setUploadSize(long uploadSize);
    public void setOtherDeviceAll(long all) ;
    public void setOtherDeviceUpload(long upload);
}
