/*
 * Wraps a GuidePointTaskListItem as the request passed along the upload interceptor chain;
 * buildRequest is shorthand for the constructor.
 */
package com.tencent.easyearn.guidepoint.upload

import com.tencent.easyearn.guidepoint.bean.GuidePointTaskListItem
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest

class UploadRequest(
    item: GuidePointTaskListItem
) : IUploadRequest<GuidePointTaskListItem>(item) {

    companion object {
        fun buildRequest(item: GuidePointTaskListItem) = UploadRequest(item)

    }
}
