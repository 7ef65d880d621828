package com.tencent.easyearn.poi.service;

/**
 * <p/>
 * Filename:UploadService.java
 * Description: 上传数据
 */
public class UploadService extends BaseService {

    /**
     * Passes a null context to the base service, so nothing here can rely on a context.
     */
    protected UploadService() {
        super(null);
    }
}
