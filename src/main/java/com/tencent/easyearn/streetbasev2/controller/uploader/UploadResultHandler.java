package com.tencent.easyearn.streetbasev2.controller.uploader;

import java.io.File;

/**
 * <p/> desc : 上传的接口
 * <p/> which entity will receive the msg to handle should implement this interface
 */
public interface UploadResultHandler {

    /**
     * The meaning of type is set by whichever uploader calls the handler; current is the amount
     * sent so far.
     */
    void onProgress(int type, String path, long current);

    /**
     * cosFileId identifies the stored file on the remote side after a successful upload.
     */
    void onSuccess(File file, String cosFileId);

    void onFailure(int type, String path);

    void onCancel();

}
