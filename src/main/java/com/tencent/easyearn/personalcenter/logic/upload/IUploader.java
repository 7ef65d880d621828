/*
 * Contract for turning a batch of upload requests into a stream of results.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

import rx.Observable;

public interface IUploader {
    Observable<UploadResult> upload(Iterable<UploadRequest> uploadRequests);
}
