/*
 * Adds setters for the computed progress figures so that a data source can push refreshed values
 * into a task.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

public interface IWritableTask extends IReadableTask{

    void setPkgSize(long pkgSize);
    void setRecordLen(double recordLen);
    void setUploadLen(double uploadLen);
    void setRecordSize(double recordSize);
    void setUploadSize(double uploadSize);
    void setAddRecordLen(double addRecordLen);
    void setAddUploadLen(double addUploadLen);
}
