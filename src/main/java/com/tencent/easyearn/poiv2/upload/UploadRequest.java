/*
 * Upload request whose payload is the PoiTaskListItem being uploaded. The interceptors check for
 * this type and then call getData to get the item.
 */
package com.tencent.easyearn.poiv2.upload;

import com.tencent.easyearn.poiv2.entity.PoiTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;

/**
 * 携带PoiTaskListItem的上传请求
 */
public class UploadRequest extends IUploadRequest<PoiTaskListItem> {


    public UploadRequest(PoiTaskListItem inputData) {
        super(inputData);
    }

    /**
     * Static factory equivalent to calling the constructor.
     */
    public static UploadRequest buildRequest(PoiTaskListItem intentData) {
        return new UploadRequest(intentData);
    }

}
