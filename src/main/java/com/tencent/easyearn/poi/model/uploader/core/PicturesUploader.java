/*
 * Uploads pictures strictly one at a time: uploadNext sends the picture at currentIndex, and the
 * result handler either advances the index and calls uploadNext again, or reports an error and
 * stops the chain. Entries with an empty path are skipped but still counted in progress. The
 * static uploadLock is shared by every instance and guards result handling and updates to the
 * uploading flag.
 */
package com.tencent.easyearn.poi.model.uploader.core;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.common.uploader.FileUploader;
import com.tencent.easyearn.poi.common.uploader.UploadInfo;
import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.TaskUploadRecord;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.model.LogUploader;

import java.util.ArrayList;

public class PicturesUploader {

    /**
     * Static, so result handling is serialized across all PicturesUploader instances, not only
     * within one.
     */
    private static final Object uploadLock = new Object();

    /**
     * 当前正在上传的图片的索引
     */
    private int currentIndex;


    public interface PicturesUploadCallBack {
        void onStopped();

        void onProgress(int completeCount);

        void onError(String description);

        void onComplete(ArrayList<? extends UploadPictureDTO> pictures);
    }

    private String taskId;

    private ArrayList<? extends UploadPictureDTO> pictures;

    private PicturesUploadCallBack callBack;

    private FileUploader fileUploader;

    private TaskUploadRecord uploadRecord;

    /**
     * Cleared when the chain ends by completion, stop or failure.
     */
    private volatile boolean uploading;

    /**
     * Checked only between uploads; an upload already sent runs to its result before the stop is
     * seen.
     */
    private boolean stopped;

    /**
     * 当前正在上传的文件上传结束时的回调
     *
     * @param requestID 请求ID，用于匹配回调
     * @param mediaID   上传成功后，文件的mediaID
     */
    private void onPictureUploaded(int requestID, final String mediaID) {
        // The persisted count is saved after every success, so an interrupted run keeps its
        // progress.
        uploadRecord.uploadedPicCount++;
        TaskUploadRecordDAL.save(uploadRecord);
        currentIndex++;
        int count = pictures.size();
        // Progress is clamped to the list size: with 4 pictures and currentIndex at 5, onProgress
        // receives 4.
        if (currentIndex <= count) {
            this.callBack.onProgress(currentIndex);
        } else {
            this.callBack.onProgress(count);
        }
        uploadNext();
    }

    // 文件上传失败
    public void onUploadFailed(final String description) {
        // The index is not advanced, so the failed picture remains at currentIndex.
        uploading = false;
        // 文件上传失败，log一下
        LogUploader.getInstance().logEvent("任务提交", description);

        callBack.onError(description);
    }


    public PicturesUploader() {
    }


    private void uploadNext() {
        // Completion is checked before the stop flag, so a stop requested after the last picture
        // still ends with onComplete.
        if (currentIndex >= pictures.size()) {
            synchronized (uploadLock) {
                uploading = false;
            }
            callBack.onComplete(pictures);
        } else if (stopped) {
            synchronized (uploadLock) {
                uploading = false;
            }
            callBack.onStopped();
        } else {
            UploadPictureDTO dto = pictures.get(currentIndex);
            // An empty path counts as done without an upload; each consecutive empty entry adds
            // one level of recursion.
            if (CheckUtil.isEmpty(dto.fileUrl)) {
                currentIndex++;
                this.callBack.onProgress(currentIndex);
                uploadNext();
            } else {

                // The handler's onError(requestID, mediaID) branch means the upload finished, and
                // onSuccess(description) means it failed; both run under uploadLock.
                UploadInfo uploadInfo = new UploadInfo(taskId, dto.fileUrl, new UploadResultHandler() {
                    @Override
                    public void onError(int requestID, String mediaID) {
                        LogUtils.log("sphinx", "上传完成：" + requestID + "|" + mediaID);
                        synchronized (uploadLock) {
                            onPictureUploaded(requestID, mediaID);
                        }
                    }

                    @Override
                    public void onSuccess(String description) {
                        synchronized (uploadLock) {
                            onUploadFailed(description);
                        }
                    }
                });
                LogUtils.log("sphinx", "开始上传：" + dto.id + "|" + dto.fileUrl);
                fileUploader.upload(uploadInfo);
            }
        }
    }

}
