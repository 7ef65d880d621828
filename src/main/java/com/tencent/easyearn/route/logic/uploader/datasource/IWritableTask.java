/*
 * Writable task view that adds a progress setter to the readable one.
 */
package com.tencent.easyearn.route.logic.uploader.datasource;

public interface IWritableTask extends IReadableTask {

    void setProgress(double progress);

}
