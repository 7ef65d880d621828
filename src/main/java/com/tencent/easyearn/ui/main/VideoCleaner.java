/*
 * Deletes .mp4 files in the video directory that no stored VideoItem points to. cleanUnusedVideos
 * reads a persisted flag and, when it is set, runs the work on the io scheduler. It collects every
 * VideoItem localUrl into a set, lists the top-level .mp4 files through listLocalVideoFiles, and
 * deletes each file whose absolute path is not in that set. It then clears the flag, so later
 * calls skip the work. Errors in the chain reach onError, which prints them.
 */
package com.tencent.easyearn.ui.main;

import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.easyearn.common.logic.dao.PreferenceDao;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.confirm.persistence.entity.VideoItem;
import com.tencent.easyearn.confirm.persistence.repo.VideoItemRepo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoCleaner {

    /**
     * Returns an empty list when the path is empty or the folder does not exist. Subdirectories
     * are skipped, so only files directly in the folder are returned.
     */
    private List<File> listLocalVideoFiles() {
        List<File> localFileList = new ArrayList<File>();
        String videoPath = FileDao.getVideoDirPath();
        if (!StringUtil.isEmpty(videoPath)) {
            File rootFolder = new File(videoPath);
            if (rootFolder.exists()) {
                File[] subFiles = rootFolder.listFiles();
                for (File subFile : subFiles) {
                    if (subFile.isDirectory()) {
                        continue;
                    }
                    String url = subFile.getAbsolutePath();
                    // The suffix match is case-sensitive, so "clip.MP4" is never listed and so
                    // never deleted.
                    if (url.endsWith(".mp4")) {
                        localFileList.add(subFile);
                    }
                }
            }
        }
        return localFileList;
    }

    // Deletes local .mp4 files not referenced by any stored VideoItem; runs only while the flag is set.
    public void cleanUnusedVideos() {
        // Defaults to true, so the first call on a fresh install runs the cleanup.
        boolean flag = PreferenceDao.getInstance().getBoolean("clean_video_flag", true);
        if (flag) {
            Observable.just("").map(new Func1<String, Object>() {
                @Override
                public Object call(String s) {
                    List<VideoItem> items = VideoItemRepo.getInstance().findAll();
                    // Files match by exact absolute-path string, so a localUrl stored in any other
                    // form does not protect its file.
                    Set<String> usedNames = new HashSet<String>();
                    for (VideoItem vitem : items) {
                        usedNames.add(vitem.localUrl);
                    }
                    List<File> files = listLocalVideoFiles();
                    for (File file : files) {
                        if (usedNames.contains(file.getAbsolutePath())) {
                            continue;
                        }
                        file.delete();
                    }
                    // The flag is cleared only after the loop finishes; if findAll or the scan
                    // throws, the flag stays true and the next call tries again.
                    PreferenceDao.getInstance().putBoolean("clean_video_flag", false);
                    return null;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }
    }

}
