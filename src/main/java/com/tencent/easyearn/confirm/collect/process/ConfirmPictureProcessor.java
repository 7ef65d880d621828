/*
 * Saves each camera picture as an image file for the track's latest point and links the file to
 * that point. The point is taken when process is called; the file is written on an IO thread, then
 * the point's image name and size are set and sent to the data source on a computation thread.
 */
package com.tencent.easyearn.confirm.collect.process;

import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.routebase.framework.IPictureProcessor;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.storage.GroupFileManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmPictureProcessor implements IPictureProcessor {
    private GroupFileManager fileManager;
    private ITracksDataSource tracksDataSource;
    private ICameraErrorHandle errorHandler;
    /**
     * Running failure score: +1 for each failed save and -1 for each success, never going below 0;
     * only the map step in saveImageAsync changes it.
     */
    private int failureCount;

    public ConfirmPictureProcessor(String packageId, String groupId, ITracksDataSource tracksDataSource, ICameraErrorHandle errorHandler) {
        this.fileManager = new GroupFileManager(packageId, groupId);
        this.tracksDataSource = tracksDataSource;
        this.errorHandler = errorHandler;
    }

    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Observable<String> saveImageAsync(final byte[] data) {
        return Observable.just(data).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] picData) {
                String identifier = currentTimestamp();
                if (fileManager.saveImageFile(identifier, picData)) {
                    // Example: a score of 3 followed by a success gives 2, and a score of 0 stays
                    // 0.
                    failureCount = failureCount - 1 > 0 ? failureCount - 1 : 0;
                } else {
                    failureCount++;
                }
                //保存失败次数超过10次时上报错误
                if (failureCount > 10 && errorHandler != null) {
                    // Reported on every save while the score stays above 10; starting from 0, 11
                    // straight failures reach 11 and report, and one success then brings it to 10
                    // and stops the reports.
                    errorHandler.handleError(IProcessModule.ERROR_STORAGE_EXCEPTION);
                }
                // The timestamp id is returned whether or not the write succeeded, so the point is
                // still linked to that name.
                return identifier;
            }
        });
    }

    @Override
    public void process(byte[] data) {
        // With no recorded point the picture is discarded without being saved.
        final RecordItem item = tracksDataSource.getLastItem();
        if (item == null) {
            return;
        }
        saveImageAsync(data).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        // The file is named by the id plus .jpg, its size comes from the file
                        // manager, and the change goes through saveRecordItem so the data source's
                        // handler applies it.
                        item.image = id + ".jpg";
                        item.imageSize = fileManager.getImageSize(id);
                        tracksDataSource.saveRecordItem(item);
                    }
                });
    }
}
