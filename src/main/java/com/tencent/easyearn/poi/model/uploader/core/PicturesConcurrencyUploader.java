/*
 * Loads or creates the task's upload record, then, once FileUploader reports its signature is
 * ready, runs UploadRequestProducer on a background task to queue an upload for every picture
 * whose local file is non-empty. Each queued request id is mapped to its DTO in uploadingPictures,
 * so result callbacks can find the picture, store the media id, persist progress and delete the
 * local file. Completion is reported either by the last successful callback or by the check that
 * runs on the UI thread after queuing; finish() lets only one of them call onComplete. A failure
 * or stopUpload() sets stopped, cancels every tracked request and makes later callbacks do
 * nothing.
 */
package com.tencent.easyearn.poi.model.uploader.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.common.uploader.FileUploader;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.common.uploader.UploadInfo;
import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.TaskUploadRecord;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片真正的上传核心类，可以用于并发上传
 * 用法：
 * ```java
 *
 * PicturesConcurrencyUploader uploader = new PicturesConcurrencyUploader(context);
 *
 * uploader.startUpload(taskId,pictures,new PicturesUploadCallBack(){...})
 *
 * ```
 */
public class PicturesConcurrencyUploader {
    /**
     * Passed into every UploadInfo the producer builds.
     */
    private String taskId;

    /**
     * Completion target: a run completes when the record's uploadedPicCount reaches this list's
     * size, and the same list is handed to onComplete.
     */
    private ArrayList<? extends UploadPictureDTO> pictures = new ArrayList<>();

    private PicturesUploadCallBack callBack;

    private FileUploader fileUploader;

    private TaskUploadRecord uploadRecord;

    /**
     * In-flight uploads keyed by the id FileUploader.addUpload returns. Callbacks look up the DTO
     * here, and an id that is no longer present (after a stop, a clear or a new start) is ignored.
     */
    private ConcurrentHashMap<Integer, UploadPictureDTO> uploadingPictures = new ConcurrentHashMap<>();

    /**
     * Set by the producer when it queues a non-empty file; if it is still false after queuing, the
     * post-queue check completes the run at once.
     */
    private boolean hasQueuedFiles = false;

    /**
     * Set by finish() or cancelPendingUploads(). It ends the producer loop early and makes late
     * result and failure callbacks return without effect.
     */
    private boolean stopped = false;

    /**
     * onProgress always receives the cumulative uploaded count from the record, including uploads
     * from an earlier resumed run, not the number finished in this call.
     */
    public interface PicturesUploadCallBack {
        void onStopped();

        void onProgress(int completeCount);

        void onError(String description);

        void onComplete(ArrayList<? extends UploadPictureDTO> pictures);
    }

    /**
     * 上传结束时的回调
     *
     * @param requestID 请求ID，用于匹配回调
     * @param mediaID   上传成功后，文件的mediaID
     */
    private void onPictureUploaded(int requestID, final String mediaID) {
        if (this.stopped) {
            return;
        }
        final UploadPictureDTO dto = uploadingPictures.get(requestID);
        if (dto == null) {
            return;
        }
        final String fileUrl = dto.fileUrl;
        dto.setUrl(mediaID);
        uploadRecord.uploadedPicCount++;
        // Saving the record and the DTO and deleting the local file run on a background task, so
        // progress is reported without waiting for storage.
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                TaskUploadRecordDAL.save(uploadRecord);
                TaskUploadPicDAL.save(dto);
                FileUtils.deleteFileAndDecrypted(fileUrl);
            }
        }).start();
        this.callBack.onProgress(uploadRecord.uploadedPicCount);
        // 结束后从map中删除
        uploadingPictures.remove(requestID);
        // 如果退出了，也不会导致泄露，因下次开始时有清空，而且队列中留着请求也不再有上次任务UI的引用
        if (uploadRecord.uploadedPicCount == pictures.size() && finish()) {
            callBack.onComplete(pictures);
            uploadingPictures.clear();
        }
    }

    // Sets stopped once; of the two completion checks, only the first to get here reports.
    private synchronized boolean finish() {
        if (stopped) {
            return false;
        }
        stopped = true;
        return true;
    }

    // 文件上传失败
    private void onUploadFailed(final String description) {
        // Once stopped, failures from uploads still in flight are dropped, so a burst of failures
        // yields a single onError from this path.
        if (stopped) {
            return;
        }
        cancelPendingUploads();
        callBack.onError(description);
    }

    /**
     * Runs on a background task started by scheduleUploads, walking pictures in order and
     * registering one upload per usable file.
     */
    public class UploadRequestProducer implements Runnable {

        @Override
        public void run() {
            for (final UploadPictureDTO dto : pictures) {
                if (stopped) {
                    break;
                }
                dto.generateSubEntity();
                // A picture whose file is missing or empty is skipped without an upload request.
                if (!FileUtils.isFileNonEmpty(dto.fileUrl)) {
                    continue;
                }
                hasQueuedFiles = true;

                // The handler's onError(requestID, mediaID) branch records a finished upload, and
                // its onSuccess(description) branch reports a failure.
                UploadInfo uploadInfo = new UploadInfo(taskId, dto.fileUrl, new UploadResultHandler() {
                    @Override
                    public void onError(int requestID, String mediaID) {
                        onPictureUploaded(requestID, mediaID);
                    }

                    @Override
                    public void onSuccess(String description) {
                        onUploadFailed(description);
                    }
                });
                int requestID = fileUploader.addUpload(uploadInfo);
                // A result of -1 registers nothing, so that picture is never tracked and its
                // callbacks are ignored.
                if (requestID != -1) {
                    uploadingPictures.put(requestID, dto);
                }
            }
        }
    }

    public PicturesConcurrencyUploader(Context context) {
        fileUploader = new FileUploader(context);
    }

    // prepare upload
    private void scheduleUploads() {
        // After the producer finishes, the UI-thread check completes the run when nothing was
        // queued or the count already reached the total, for instance when every upload finished
        // while queuing was still in progress.
        Task.createTask(new UploadRequestProducer()).thenOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 入队列结束的时候判断：没有需要上传的文件，或已全部上传完成
                if ((!hasQueuedFiles || uploadRecord.uploadedPicCount >= pictures.size()) && finish()) {
                    callBack.onComplete(pictures);
                }
            }
        }).start();
    }

    // 取消所有pending状态的任务
    private void cancelPendingUploads() {
        // stopped is set first so the producer loop and any late callbacks stop. The keys are
        // copied before the map is cleared because the cancel runs later on a background task.
        stopped = true;
        final ArrayList<Integer> pendingKeys = new ArrayList<>();
        pendingKeys.addAll(uploadingPictures.keySet());
        Task.createTask(new Runnable() {
            @Override
            public void run() {
                fileUploader.cancelUploads(pendingKeys);
            }
        }).start();
        uploadingPictures.clear();
    }

    /**
     * 开始上传
     *
     * @param taskId   本地任务ID
     * @param pictures 待上传的图片
     * @param callBack 结果回调
     */
    public void startUpload(@NonNull String taskId, @NonNull ArrayList<? extends UploadPictureDTO> pictures, @NonNull PicturesUploadCallBack callBack) {
        // Resetting state lets one instance be reused for another task; stale request ids from an
        // earlier run no longer match any entry.
        hasQueuedFiles = false;
        stopped = false;
        uploadingPictures.clear();
        this.taskId = taskId;
        this.pictures = pictures;
        this.callBack = callBack;
        // A saved record means an earlier run was interrupted, so its count is reported straight
        // away as the starting progress.
        uploadRecord = TaskUploadRecordDAL.findByTaskId(this.taskId);
        if (uploadRecord == null) {
            uploadRecord = new TaskUploadRecord(taskId, this.pictures.size());
        } else {
            // 恢复进度
            this.callBack.onProgress(uploadRecord.uploadedPicCount);
        }
        // Uploads wait for the signature: onPrepared schedules them, and onPrepareFailed reports
        // an error without queuing anything.
        fileUploader.setPrepareCallBack(new SignManager.PrepareCallBack() {
            @Override
            public void onPrepared() {
                // 签名准备OK
                scheduleUploads();
            }

            @Override
            public void onPrepareFailed() {
                PicturesConcurrencyUploader.this.callBack.onError("无效签名：");
            }
        });
        // If the signature is already prepared, scheduling starts immediately instead of waiting
        // for the callback.
        if (fileUploader.isPrepared()) {
            scheduleUploads();
        }
    }

    public void stopUpload() {
        LogUtils.log("Uploader", "stopUpload");
        cancelPendingUploads();
        // callBack is null until startUpload has run once.
        if (this.callBack != null) {
            this.callBack.onStopped();
        }
    }

}
