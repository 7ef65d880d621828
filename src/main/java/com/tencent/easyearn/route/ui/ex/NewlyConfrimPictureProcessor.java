/*
 * Saves each camera frame to the task's file group and links the saved file to the newest track
 * record. process reads the data source's last record and writes the bytes on an IO thread under a
 * timestamp name. On a computation thread it then sets the record's local file name and size, and
 * posts the record back to the data source as an update. A failure counter shared across all saves
 * reports an error through the camera error handle once failures outnumber successes by more than
 * ten.
 */
package com.tencent.easyearn.route.ui.ex;

import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.routebase.framework.IPictureProcessor;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.storage.GroupFileManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewlyConfrimPictureProcessor implements IPictureProcessor {
    private NewlyTrackDataSource trackDataSource;
    private GroupFileManager fileManager;

    private ICameraErrorHandle errorHandle;
    /**
     * Net count of failed saves, kept across frames; it is changed inside the save step on the IO
     * scheduler.
     */
    private int failureCount = 0;

    public NewlyConfrimPictureProcessor(String taskId, String orderId, NewlyTrackDataSource trackDataSource,
            ICameraErrorHandle errorHandle) {
        this.fileManager = new GroupFileManager(taskId, orderId);
        this.trackDataSource = trackDataSource;
        this.errorHandle = errorHandle;
    }

    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Observable<String> saveImageAsync(final byte[] data) {
        return Observable.just(data).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                String timestamp = currentTimestamp();
                boolean saved = fileManager.saveImageFile(timestamp, bytes);
                if (saved) {
                    // A success lowers the counter by one, but never below zero.
                    failureCount = failureCount - 1 > 0 ? failureCount - 1 : 0;
                } else {
                    failureCount++;
                }
                // Example: eleven failures in a row bring the counter to 11 and report the error.
                // Each further failure reports it again, while one success drops the counter to 10
                // and stops the reports.
                if (failureCount > 10) {
                    if (errorHandle != null) {
                        errorHandle.handleError(32770);
                    }
                }
                return timestamp;
            }
        });
    }

    @Override
    public void process(byte[] data) {
        final NewlyRecordItem item = trackDataSource.getLastRecord();
        // Frames that arrive before any location record exists are not saved at all.
        if (item != null) {
            saveImageAsync(data).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The timestamp used as the file name also identifies the image when
                            // its size is read back.
                            item.setLocalUrl(s + ".jpg");
                            item.setFileLenth(fileManager.getImageSize(s));
                            trackDataSource.postRecord(item);
                        }
                    });
        }
    }
}
