/*
 * Writes picture bytes into a cache directory, either directly or wrapped in an Observable.
 * saveAsync defers the write until subscription and names the file from the timestamp.
 */
package com.tencent.routebase.errorreport.other;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

public class PictureProcessor {

    private String cacheDir;

    public PictureProcessor(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * A failed encryption or write throws, so the path is only returned when the file was
     * written.
     */
    final String saveEncrypted(String fileName, byte[] bytes, double lat, double lng) {

        // Example: fileName 1500 gives cacheDir/1500.dat.
        File file = new File(cacheDir + File.separator + fileName + ".dat");

        try {
            AesZlibUtil.encrypt(bytes);
            if (!Utils.writeFile(file, bytes)) {
                throw new IOException("write failed: " + file);
            }
        } catch (Exception e) {
            // Wrapping the exception as a RuntimeException lets it escape map, so a subscriber to
            // saveAsync receives it in onError.
            throw new RuntimeException(e);
        }
        return file.getAbsolutePath();
    }

    public Observable<String> saveAsync(final byte[] bytes, final long timestamp,
        final double lat, final double lng, final boolean flag) {
        // No scheduler is set here, so the write runs on whatever thread subscribes unless the
        // caller adds subscribeOn.
        return Observable.just(bytes).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                return saveEncrypted(String.valueOf(timestamp), bytes, lat, lng);
            }
        });
    }
}
