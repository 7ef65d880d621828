/*
 * Callbacks, keyed by task id, for the start, failure, success and cancellation of a task upload.
 */
package com.tencent.easyearn.route.logic.upload;

public interface OnTaskUploadListener
{
    void onSuccess(long id);
    void onFailure(long id);
    void onStart(long id);
    void onCancel(long id);

}
