/*
 * Read-only view of one package's metadata and progress; the two rates combine base and added
 * lengths against the package length.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

public interface IReadableTask {
    String getPkgID();
    long getOrderID();
    double getPkgLen();
    String getPkgName();
    String getPkgDeadTime();
    double getRecordRate();
    double getUploadRate();
    int    getPkgType();
    double getUploadLen();
    double getRecordLen();
    double getAddUploadLen();
    double getAddRecordLen();
    long   getPkgSize();
    double getRecordSize();
    double getUploadSize();

}
