package com.tencent.easyearn.upload.uploadFileDir;

public interface IUploadListener {
    /**
     * 上传的文件所在目录的上传百分比
     *
     * @param path        文件路径
     * @param percentage  上传百分比
     */

    void onFileProgress(String id, String path, boolean isSubDir, long percentage);

    /**
     * Reports overall progress as a current value against a maximum, rather than as a percentage.
     */
    void onFilesProgress(String id, double current, double max);

    /**
     * 文件所在目录上传成功回调
     *
     * @param id       task id
     */
    void onUploadFinish(String id);


    /**
     * 文件所在目录上传出现失败回调
     *
     * @param id  task id
     */
    void onUploadFail(String id, IUploadRsp uploadRsp);
}
