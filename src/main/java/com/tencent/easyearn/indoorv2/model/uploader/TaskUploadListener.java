package com.tencent.easyearn.indoorv2.model.uploader;

/**
 * 上传进度接口
 */
public interface TaskUploadListener {

    //当前BatchId下文件开始上传
    public void onBatchStart();

    /**
     * 上传进度更新回调
     * @param itemPtotal 当前BatchId的文件总条目
     * @param itemUploaded 当前上传成功的文件条目
     */
    public void updateUIItem(long batchId, long itemPtotal, long itemUploaded);

    //提交数据成功
    public void onSubmitDataSuccess(long batchId);

    //当前BatchId提交失败
    public void onSubmitFailed(long batchId, String msg);
}
