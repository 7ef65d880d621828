/*
 * Read-only view of one upload task: its identity, deadline, photo positions, and byte counts for
 * this device and for other devices.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

import java.util.List;

public interface IReadableTask {
    public String getTaskName() ;
    public String getTaskDeadTime();
    public String getTaskID();
    public String getOrderID();
    public long getTaskSize();
    public List<Integer> getCanPhotoList() ;
    public long getUploadSize();
    public long getOtherDeviceAll() ;
    public long getOtherDeviceUpload();
}
