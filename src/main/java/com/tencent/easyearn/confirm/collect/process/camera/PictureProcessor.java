/*
 * Saves each captured picture as an encrypted file in a per-tag directory and attaches its path
 * and size to the most recent track record. process runs the save on an IO thread and the record
 * update on a computation thread. A running failure count reports ERROR_PROCESS_IMG once write
 * failures outnumber successes by more than ten.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.confirm.persistence.entity.RecordItem;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictureProcessor implements IPictureProcessor {

    private String saveDir;
    private int failureCount = 0;
    private ICameraErrorHandle errorHandle;

    private ITracksDataSource tracksDataSource;

    public PictureProcessor(String saveDirTag, ITracksDataSource dataSource, ICameraErrorHandle errorHandler) {
        // The directory is created up front, so each later write only has to create its file.
        saveDir = SDcardUtil.getRootDir(ContextHolder.getInstance().getContext()) + File.separator + saveDirTag;
        File file = new File(saveDir);
        if (!file.exists())
            file.mkdirs();

        tracksDataSource = dataSource;
        errorHandle = errorHandler;
    }

    private String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    private Observable<String> saveImageAsync(byte[] data) {
        return Observable.just(data).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                String imgDir = saveDir +  File.separator + currentTimestamp() + ".dat";
                File image = new File(imgDir);
                try {
                    // Encrypts the array in place, so the caller's buffer is changed before it is
                    // written.
                    AesZlibUtil.aesEncryptHeadInPlace(bytes);
                } catch (Exception e) {
                    Log.d("", "");
                }
                boolean isSuccess = Utils.writeFile(image, bytes);
                if (isSuccess) {
                    // Each success lowers the count by one, never below zero. For example, twelve
                    // failures followed by one success leave 11, which still reports.
                    failureCount = failureCount - 1 > 0 ? failureCount - 1 : 0;
                } else {
                    ++failureCount;
                }
                if (failureCount > 10 && errorHandle != null) {
                    errorHandle.onError(ICameraErrorHandle.ERROR_PROCESS_IMG);
                }
                // The path is returned whether or not the write succeeded.
                return image.getAbsolutePath();
            }
        });
    }

    @Override
    public void process(byte[] data) {
        final RecordItem tracksItem = tracksDataSource.getLastItem();
        // With no record to attach to, the picture is dropped without being saved.
        if (null != tracksItem) {
            saveImageAsync(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new Action1<String>() {
                            @Override
                            public void call(String outputPath) {
                                tracksItem.image = outputPath;
                                File file = new File(outputPath);
                                // The size is set only if the file exists, so after a failed write
                                // the record gets the path but keeps its previous size.
                                if (file.exists()) {
                                    tracksItem.imageSize = file.length();
                                }
                                tracksDataSource.saveRecordItem(tracksItem);
                            }
                        });
        }
    }
}
