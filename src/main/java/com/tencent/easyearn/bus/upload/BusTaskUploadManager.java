/*
 * Holds at most one BusUploader at a time in a process-wide singleton and sends start and stop
 * requests to it. startUpload builds and starts an uploader only when none is held. Otherwise it
 * reports failure to the caller's listener: -107 when the held uploader has the same order id,
 * -108 when it has another. The held uploader is cleared by stopCurrentUpload, by stopUpload for a
 * matching id, or by the package-private clearCachByOrderID. The unsynchronized readers copy the
 * field into a local first, so the null check and the getOrderID call use the same reference.
 */
package com.tencent.easyearn.bus.upload;

import android.content.Context;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.log.UploadLog;

public class BusTaskUploadManager {

    private BusUploader mUploader;

    private BusTaskUploadManager() {

    }

    /**
     * The JVM initializes Holder on the first getInstance call, and only once, so the single
     * instance is created lazily without explicit locking.
     */
    private static class Holder {
        static BusTaskUploadManager instance = new BusTaskUploadManager();
    }

    public static BusTaskUploadManager getInstance() {
        return Holder.instance;
    }

    /**
     * 开始上传，只有在确定有任务才能调用这个函数
     * @param zid City id of the block
     * @param blockid Block id
     * @param orderid Order id
     * @param uploadType Upload sub type
     * @param l Uploader listener
     */
    public synchronized void startUpload(long zid, String blockid, long orderid, int uploadType, BusUploader.BusUploadListener l) {
        UploadLog.d(orderid, "BusTaskUploadManager", "startUpload:" + blockid + " " + orderid);
        // A new uploader is created only while none is held. A second order therefore waits until
        // the first is stopped or cleared.
        if(mUploader == null) {
            mUploader = new BusUploader(zid, blockid, orderid, uploadType, l);
            mUploader.start();
        } else {
            if (mUploader.getOrderID() == orderid) {
                l.onUploadFail(orderid, -107, "当前任务正在上传中");
            } else {
                l.onUploadFail(orderid, -108, "已有任务在上传，请稍后重试");
            }
        }
    }

    /**
     * 开始上传，会先校验网络环境
     * @param context Context
     * @param task BusTaskListItem Task to be uploaded
     * @param l BusUploadListener Uploading listener
     */
    public void startUplaodBusTask(Context context, final BusTaskListItem task, final BusUploader.BusUploadListener l) {
        // The network check runs outside the lock. Only startUpload synchronizes. On failure the
        // listener gets -1 with a localized message.
        if(NetworkUtil.isNetworkAvailableShowToast()){
            startUpload(
                task.zid
                , task.blockId
                , task.orderid
                , task.subType
                , l
            );
        } else {
            l.onUploadFail(task.orderid, -1, context.getString(R.string.bus_task_network_unavailable));
        }

    }

    /**
     * 关闭当前上传
     */
    public synchronized void stopCurrentUpload() {
        if (mUploader != null) {
            mUploader.stop();
        }
        // The field is reset even when it was already null, so after this call nothing counts as
        // uploading.
        mUploader = null;
    }

    /**
     * 关闭指定id的上传
     * @param taskid
     */
    public synchronized void stopUpload(long taskid) {
        // An id that does not match the held uploader is ignored, and the running upload
        // continues.
        if (isUploading(taskid)) {
            mUploader.stop();
            mUploader = null;
        }
    }

    /**
     * 拿出当前正在上传的taskid
     * @return 正在上传的taskid，没有任务则为0
     */
    public long getUploadingTask() {
        // Returns 0 when nothing is held. A caller cannot tell this apart from a real order id of
        // 0.
        BusUploader uploader = mUploader;
        return uploader == null ? 0 : uploader.getOrderID();
    }

    /**
     * 查询当前任务是否在上传
     * @param taskid
     *            the task id
     * @return true:正在上传， false：没上传
     */
    public boolean isUploading(long taskid) {
        BusUploader uploader = mUploader;
        return uploader == null ? false : uploader.getOrderID() == taskid;
    }

    /**
     * Uploader上传结束后，要清楚缓存
     */
    synchronized void clearCachByOrderID(long taskid) {
        // The order id is matched so that a late call for a finished order does not drop a newer
        // uploader.
        if (mUploader != null && mUploader.getOrderID() == taskid) {
            mUploader = null;
        }
    }
}
