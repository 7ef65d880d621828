/*
 * Callbacks through which a per-package upload controller reports progress, failure, completion
 * and group completion.
 */
package com.tencent.easyearn.upload.uploadFileDir;

public interface ITaskUploadListener {
    void onRefresh(String pkgPath);

    void onUploadFail(String pkgPath, IUploadRsp rsp);


    void onUploadFinish(String pkgPath);

    void onGroupUploadFinish(String pkgPath, String sessionId);

}
