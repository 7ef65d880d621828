/*
 * Tracks video files in the video repository: preProcess inserts an item, and sufProcess later
 * finds it by file path, fills in end time, duration and size, encrypts the file and updates the
 * record. Both methods run their work on the io scheduler and return at once.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import android.media.MediaMetadataRetriever;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;
import com.tencent.routebase.storage.encode.FileEncryptUtil;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoProcessor {
    private String mFileDir;
    private FileEncryptUtil mEncrypt;

    public VideoProcessor(String fileDir) {
        mFileDir = fileDir;
        mEncrypt = new FileEncryptUtil();
    }

    /**
     * The insert result and any error are ignored.
     */
    public void preProcess(VideoItem item) {
        VideoItemRepository.instance().insert(item)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * The end time is taken on the calling thread before the io work starts. Only the first record
     * matching the path is updated; if none matches, get(0) throws and the chain ends in onError.
     */
    public void sufProcess(final String filePath) {
        final long endTime = System.currentTimeMillis();

        VideoItemRepository.instance().queryByFile(filePath)
                .map(new Func1<List<VideoItem>, VideoItem>() {
                    @Override
                    public VideoItem call(List<VideoItem> videoItems) {
                        File videoFile = new File(filePath);
                        VideoItem video = videoItems.get(0);
                        video.setEndSystemTime(endTime);
                        video.setDuration(getVideoDuration(filePath));
                        // Size is read before the file is encrypted.
                        video.setSize(videoFile.length());

                        // When BLOCK_ANT_SDK is set, encryptFile also receives mFileDir.
                        if (Constants.BLOCK_ANT_SDK) {
                            mEncrypt.encryptFile(filePath, mFileDir);
                        } else {
                            mEncrypt.encryptFile(filePath);
                        }
                        return video;
                    }
                }).map(new Func1<VideoItem, Boolean>() {
            @Override
            public Boolean call(VideoItem video) {
                // Its boolean result reaches onNext, which ignores it.
                return VideoItemRepository.instance().updateSync(video);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                });
    }

    /**
     * Reads the duration metadata, which Android reports in milliseconds; a missing value makes
     * parseLong throw, and inside sufProcess that ends in onError.
     */
    public long getVideoDuration(String file) {

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(file);

        return Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
}
