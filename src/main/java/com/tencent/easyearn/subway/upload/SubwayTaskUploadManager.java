/*
 * Lets at most one SubwayUploader run at a time, kept in a process-wide singleton that the holder
 * class creates on first use. Starting, stopping and clearing lock the instance while reading or
 * replacing mUploader, and the status getters read it once without the lock. A start request while
 * an upload exists fails through the caller's listener rather than waiting.
 */
package com.tencent.easyearn.subway.upload;

import android.content.Context;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.model.SubwayTaskListItem;

/**
 * 地铁任务上传管理器
 */
public class SubwayTaskUploadManager {

    private SubwayUploader mUploader;

    private SubwayTaskUploadManager() {

    }

    public static SubwayTaskUploadManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static SubwayTaskUploadManager instance = new SubwayTaskUploadManager();
    }

    /**
     * 开始上传任务，如果已经有任务在上传则不会执行新的任务
     */
    public synchronized void startUpload(long zid, String blockId, long orderId
            , SubwayUploader.SubwayUploadListener listener) {

        UploadLog.d(orderId, SubwayUploader.TAG, "startUpload:" + blockId + " " + orderId);

        // The uploader stays until stopped or cleared; a second request fails with -107 for the
        // same order or -108 for another, and the running upload continues.
        if (mUploader == null) {
            mUploader = new SubwayUploader(zid, blockId, orderId, listener);
            mUploader.start();
        } else {
            // 如果上传的是当前任务
            if (mUploader.getOrderID() == orderId) {
                listener.onUploadFail(orderId, -107
                        , "当前任务正在上传中");
            } else {
                listener.onUploadFail(orderId, -108
                        , "已有任务在上传，请稍后重试");
            }
        }
    }

    public void startUplaodTask(Context context, SubwayTaskListItem item
            , SubwayUploader.SubwayUploadListener listener) {
        // 检查网络状态 判断是否提交生成任务
        if (!NetworkUtil.isNetworkAvailableShowToast()) {
            // Without network the request fails with code -1 and a localized message, and
            // startUpload is never reached.
            listener.onUploadFail(item.orderid, -1,
                    context.getString(R.string.subway_bus_task_network_unavailable));
        } else {
            startUpload(item.zid, item.blockId, item.orderid, listener);
        }
    }

    public synchronized void stopCurrentUpload() {
        if (mUploader != null) {
            mUploader.stop();
            mUploader = null;
        }
    }

    public synchronized void stopUpload(long orderID) {
        if (isUploading(orderID)) {
            mUploader.stop();
            mUploader = null;
        }
    }

    public long getUploadingTask() {
        // Reads the field once so the null check and getOrderID use the same object even if
        // another thread clears it; 0 means none.
        SubwayUploader uploader = mUploader;
        if (uploader == null) {
            return 0;
        } else {
            return uploader.getOrderID();
        }
    }

    public boolean isUploading(long orderID) {
        SubwayUploader uploader = mUploader;
        if (uploader == null) {
            return false;
        } else {
            return uploader.getOrderID() == orderID;
        }
    }

    /**
     * Package-private; drops the slot only if it still holds this order, so a newer upload
     * survives, and unlike the stop methods it calls no stop.
     */
    synchronized void clearCachByOrderID(long orderID) {
        if (mUploader != null && mUploader.getOrderID() == orderID) {
            mUploader = null;
        }
    }
}
