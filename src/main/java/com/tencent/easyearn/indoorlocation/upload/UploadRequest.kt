/*
 * Wraps an indoor-location task list item as an upload request; buildRequest only calls the
 * constructor.
 */
package com.tencent.easyearn.indoorlocation.upload

import com.tencent.easyearn.indoorlocation.bean.IndoorLocationTaskListItem
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest

class UploadRequest(item: IndoorLocationTaskListItem): IUploadRequest<IndoorLocationTaskListItem>(item){
    companion object {
        fun buildRequest(item: IndoorLocationTaskListItem) = UploadRequest(item)
    }
}
