/*
 * Extends the read view with one setter for uploaded distance.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

public interface IWritableTask extends IReadableTask{
    void setUploadedDistance(double uploadedDistance);
}
