package com.tencent.routebase.errorreport.other;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Writes picture bytes into cacheDir as encrypted .dat files.
 */
public class PictureProcessor {

    private String cacheDir;

    public PictureProcessor(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The path is returned even if the write throws, because the exception is swallowed.
     */
    final String saveEncrypted(String fileName, byte[] bytes, double lat, double lng) {

        // The file name is the caller's name plus ".dat", so the same name overwrites an earlier
        // file.
        File file = new File(cacheDir + File.separator + fileName + ".dat");

        try {
            AesZlibUtil.encrypt(bytes);
            Utils.writeFile(file, bytes);
        } catch (Exception e) {
        }
        return file.getAbsolutePath();
    }

    /**
     * The timestamp becomes the file name, so two pictures with the same timestamp share one file.
     */
    public Observable<String> saveAsync(final byte[] bytes, final long timestamp,
        final double lat, final double lng, final boolean flag) {
        return Observable.just(bytes).map(new Func1<byte[], String>() {
            @Override
            public String call(byte[] bytes) {
                return saveEncrypted(String.valueOf(timestamp), bytes, lat, lng);
            }
        });
    }
}
