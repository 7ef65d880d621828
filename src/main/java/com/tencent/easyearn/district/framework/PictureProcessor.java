/*
 * Saves the captured picture bytes for one track point into basePath as a file named after the
 * point's timestamp with a .dat suffix. The bytes pass through AesZlibUtil.aesEncryptHeadInPlace
 * before being written. processPicture wraps the save in an Observable, so nothing is written
 * until subscription, and a failure reaches the subscriber as onError.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

public class PictureProcessor {
    private String basePath;
    public PictureProcessor(String basePath) {
        this.basePath = basePath;
    }

    /**
     * lat and lng are not used. A failed encryption or write throws, so the path is only
     * returned when the file was written.
     */
    private String savePicture(String pictureId, byte[] pictures, double lat, double lng) {
        // Example: basePath /data/p and timestamp 1500 give /data/p/1500.dat; two points with the
        // same timestamp write to the same file.
        String sFileName = basePath + File.separator + pictureId + ".dat";
        File file = new File(sFileName);
        try {
            AesZlibUtil.aesEncryptHeadInPlace(pictures);
            if (!Utils.writeFile(file, pictures)) {
                throw new IOException("write failed: " + file);
            }
        } catch (Exception e) {
            // Wrapping in RuntimeException lets the checked IOException leave the Rx map function,
            // which delivers it as onError.
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    /**
     * 处理图片，以轨迹点的时间戳为文件名保存
     */
    public Observable<String> processPicture(byte[] pictures, final TrackItem trackItem, boolean isBuilding) {
        return Observable.just(pictures)
                .map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] pictures) {
                        return savePicture(String.valueOf(trackItem.getTimestamp()), pictures, trackItem.getLat(), trackItem.getLng());
                    }
                });
    }
}
