/*
 * Saves each camera frame to a group folder on an IO thread, then writes the file name and size
 * back into the track record that was current when the frame arrived. Save failures are counted,
 * and a long run of failures reports a storage error to the camera's error handler.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.routebase.framework.IPictureProcessor;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.storage.GroupFileManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmPictureProcessor implements IPictureProcessor {

    private GroupFileManager mGroupFile;

    private ITracksDataSource mTracksDataSource;

    /**
     * Net count of recent save failures: each failure adds one, and each success takes one away
     * but never goes below zero.
     */
    private int mFailCount = 0;

    private ICameraErrorHandle mErrorHandle;

    public ConfirmPictureProcessor(String root, String seq, ITracksDataSource tracksDataSource, ICameraErrorHandle errorHandle) {
        mGroupFile = new GroupFileManager(root, seq);
        mTracksDataSource = tracksDataSource;
        mErrorHandle = errorHandle;
    }

    @Override
    public void process(byte[] data) {
        // The record is taken before the asynchronous save, so a later change of the current
        // record does not redirect this picture; with no current record the frame is dropped
        // unsaved.
        final RecordItem recordItem = mTracksDataSource.get();
        if (recordItem == null) {
            return;
        }

        processInternal(data)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String fileName) {
                        recordItem.image = fileName + ".jpg";
                        recordItem.imageSize = mGroupFile.getImageSize(fileName);
                        mTracksDataSource.update(recordItem);
                    }
                });
    }

    private String genFileName() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Observable<String> processInternal(byte[] data) {
        return Observable.just(data)
                .map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] bytes) {
                        String fileName = genFileName();
                        if (mGroupFile.saveImageFile(fileName, bytes)) {
                            // Example: starting from 0, eleven failures in a row reach 11 and
                            // raise the error. A success after that drops the count to 10 and
                            // stops the reports, while each further failure above 10 reports
                            // again.
                            mFailCount = mFailCount - 1 > 0 ? mFailCount - 1 : 0;
                        } else {
                            mFailCount++;
                        }

                        if (mFailCount > 10) {
                            if (mErrorHandle != null) {
                                mErrorHandle.handleError(IProcessModule.ERROR_STORAGE_EXCEPTION);
                            }
                        }
                        // The name is returned even when saving failed, so the record is still
                        // updated with it.
                        return fileName;
                    }
                });
    }
}
