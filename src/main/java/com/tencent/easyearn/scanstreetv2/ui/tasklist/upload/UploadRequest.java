/*
 * Typed upload request carrying a ScanStreetTaskListItem; buildRequest is a static shorthand for
 * the constructor.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload;

import com.tencent.easyearn.scanstreetv2.entity.ScanStreetTaskListItem;
import com.tencent.easyearn.service.upload.interceptor.IUploadRequest;

public class UploadRequest extends IUploadRequest<ScanStreetTaskListItem> {

    public UploadRequest(ScanStreetTaskListItem item) {
        super(item);
    }

    public static UploadRequest buildRequest(ScanStreetTaskListItem bean) {
        return new UploadRequest(bean);
    }
}
