/*
 * Computes an order's total and uploaded byte counts from its video records. getUploadSize first
 * fills in sizes for zero-size videos from the files on disk and writes them back to the
 * repository. It then totals the sizes, counting fully uploaded items whole and the rest by their
 * uploaded bytes. Finally it keeps 100 KiB per unsynced or unchecked group out of the uploaded
 * figure. asynGetUploadSize defers the same work until subscription, so the subscriber's scheduler
 * decides which thread runs it.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.datasource;

import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 计算上传进度，从本地项目
 */
public class BProgressCaculator {

    /**
     * The instance is created on the first getInstance call, and that one instance is shared.
     */
    static class Holder {
        static BProgressCaculator instance = new BProgressCaculator();
    }

    public static BProgressCaculator getInstance() {
        return Holder.instance;
    }

    /**
     * Starts at 0 and 0. It is filled only by getUploadSize.
     */
    public class TaskSize {
        public long totalSize = 0;
        public long uploadSize = 0;

        @Override
        public String toString() {
            return "TaskSize{" +
                    "totalSize=" + totalSize +
                    ", uploadSize=" + uploadSize +
                    '}';
        }
    }

    public TaskSize getUploadSize(String orderId) {

        //更新0文件大小
        List<VideoItem> zeroSizeVideo = VideoItemRepository.instance().queryZeroSizeVideoByOrderIdSync(orderId);
        for (VideoItem video : zeroSizeVideo) {


            // The local path and file name are joined as-is, so the local path must end with a
            // separator. The encrypted copy is preferred; if neither file exists, the size stays 0
            // and the item adds nothing.
            File tempcipher = new File(video.getmLocalPath() + video.getmFileName() + ".A-encrypted");
            if (tempcipher.exists()) {
                video.setSize(tempcipher.length());
                VideoItemRepository.instance().updateVideo(video);
            } else {
                File file = new File(video.getmLocalPath() + video.getmFileName());
                if (file.exists()) {
                    video.setSize(file.length());
                    VideoItemRepository.instance().updateVideo(video);
                }
            }
        }

        List<VideoItem> videoList = VideoItemRepository.instance().queryByOrderIdSync(orderId);
        TaskSize taskSize = new TaskSize();
        for (VideoItem video : videoList) {
            taskSize.totalSize += video.getmSize();
            // Only the value 1 counts as fully uploaded. Any other value uses the partial uploaded
            // size.
            if (video.getUploaded() == 1) {
                taskSize.uploadSize += video.getmSize();
            } else {
                taskSize.uploadSize += video.getUploadedSize();
            }
        }

        //扣除静默文件
        List<UploadItem> uploadItems = BStatusProxy.getInstance().getUnServerSyncOrUnDatacheckGroup(orderId);
        if (uploadItems != null) {

            //每个未同步或未校验的组扣除100K
            if (taskSize.uploadSize >= (taskSize.totalSize - uploadItems.size() * 100 * 1024)) {
                taskSize.uploadSize = (taskSize.totalSize - uploadItems.size() * 100 * 1024);
            }

            // When the deduction is larger than the total, the cap goes negative, and this floors
            // it at 0.
            if (taskSize.uploadSize < 0) {
                taskSize.uploadSize = 0;
            }
        }

        return taskSize;
    }

    /**
     * getUploadSize runs inside map when subscribed, not at this call. refreshCache subscribes on
     * the IO scheduler.
     */
    public Observable<TaskSize> asynGetUploadSize(String orderId) {
        return Observable.just(orderId).map(new Func1<String, TaskSize>() {
            @Override
            public TaskSize call(String orderId) {
                return getUploadSize(orderId);
            }
        });
    }
}
