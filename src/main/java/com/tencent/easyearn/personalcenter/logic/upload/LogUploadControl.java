/*
 * Lazily created singleton that uploads the regular files at the top level of one directory
 * through COSUploader.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LogUploadControl {
    private IUploader mUploader;

    private LogUploadControl() {
        mUploader = new COSUploader();
    }

    public static LogUploadControl instance() {
        return Singleton.INSTANCE;
    }

    public Observable<UploadResult> uploadDir(String fileDirPath) {
        File fileDir = new File(fileDirPath);
        // A missing path or a plain file yields a single failure result whose message says the
        // folder path to upload does not exist.
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] listFiles = fileDir.listFiles();
            List<UploadRequest> uploadRequests = new ArrayList<>();
            // Subdirectories are skipped, not descended into; the listing is taken now, while the
            // uploads wait for subscription.
            for (File f : listFiles) {
                if (f.isDirectory()) {
                    continue;
                }
                uploadRequests.add(new UploadRequest(f.getAbsolutePath(), f.getName()));
            }
            return mUploader.upload(uploadRequests);
        } else {
            return Observable.just(new UploadResult(false, "待上传文件夹路径不存在"));
        }
    }

    private static final class Singleton {
        private static LogUploadControl INSTANCE = new LogUploadControl();
    }
}
