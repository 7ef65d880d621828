/*
 * Uploads the videos of one group in order, one at a time. Videos already marked uploaded are
 * skipped, and each other video is decrypted to a local copy and sent through OneVideoUploader. On
 * success the cloud path and uploaded state are saved, the decrypted copy is removed on an io
 * thread, and the next video starts. The first failure ends the group with onTaskFailure, and
 * reaching the end reports onTaskSuccess with the group name.
 */
package com.tencent.easyearn.confirm.logic.upload;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.routebase.dao.dbdao.inteface.data.VideoItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.VideoItemManager;
import com.tencent.routebase.log.UploadLog;
import com.tencent.routebase.utils.FileEnDecryptManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频上传类
 * 上传一个组的视频
 */
public class VideoUploader {

    private GroupBasicItem group;
    private OnTaskUploadListener listener;
    private String tag = VideoUploader.class.getSimpleName();
    private List<VideoItem> videoItems = new ArrayList<>();
    /**
     * Index of the video being handled; the success callback reads this field rather than the
     * index parameter.
     */
    private int currentIndex = 0;
    public VideoUploader(GroupBasicItem group, OnTaskUploadListener uploadListener) {
        this.group = group;
        this.listener = uploadListener;
    }

    public void start(){
        // Loaded by group name; uploading begins at currentIndex, which is 0 for a new instance.
        videoItems = VideoItemManager.getInstance().getVideosByGroup(group.getGroupName());
        UploadLog.verbose(group.getPkgName(), tag, "开始上传视频，检索视频信息");
        for (VideoItem item : videoItems) {
            UploadLog.verbose(group.getPkgName(), tag, item.toString());

        }
        uploadVideo(currentIndex);
    }


    /**
     * Walks the list recursively, and state 1 means the video is already uploaded and is skipped.
     * With states [1, 0] it skips index 0, uploads index 1, then index 2 equals the size and
     * success is reported.
     */
    public void uploadVideo(final int index){
        if (index >= videoItems.size()){
            UploadLog.verbose(group.getPkgName(), tag, "报错视频全部上传成功");
            listener.onTaskSuccess(group.getGroupName());
        }else {
            if (videoItems.get(index).uploadState == 1){
                currentIndex++;
                uploadVideo(currentIndex);
            }else {
                // The upload works on a decrypted copy, which cleanDecrypted removes after
                // success.
                String path = FileEnDecryptManager.getInstance().decrypt(videoItems.get(index).localPath, group.getPkgName());
                UploadLog.verbose(group.getPkgName(), tag, "视频解密前地址：" + videoItems.get(index).localPath);
                UploadLog.verbose(group.getPkgName(), tag, "视频解密后地址：" + path);

                PictureBean pic = new PictureBean(1, path);
                onPictureUploadListener uploadListener = new onPictureUploadListener() {
                    @Override
                    public void onUploadSuccess(int index, String cloudPath) {
                        UploadLog.verbose(group.getPkgName(), tag, "视频上传成功，云端地址：" + cloudPath);
                        // Marks the video uploaded in the database so later runs of this class
                        // skip it.
                        videoItems.get(currentIndex).cloudPath = cloudPath;
                        videoItems.get(currentIndex).uploadState = 1;
                        VideoItemManager.getInstance().update(videoItems.get(currentIndex));

                        // Removing the decrypted copy runs on an io thread and does not delay the
                        // next upload.
                        Observable.just(videoItems.get(currentIndex).localPath).map(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                FileEnDecryptManager.getInstance().cleanDecrypted(s);
                                return null;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

                        ToastUtil.show("成功上传报错视频" + (currentIndex + 1) + "/" + videoItems.size());
                        currentIndex++;
                        uploadVideo(currentIndex);

                    }

                    @Override
                    public void onUploadFailure(int errorCode, String errorMsg) {
                        UploadLog.verbose(group.getPkgName(), tag, "上传报错视频失败,code=" + errorCode + " errorMsg:" + errorMsg);
                        ToastUtil.show("上传报错视频失败");
                        // One failure ends the group; the remaining videos are not tried.
                        listener.onTaskFailure(group.getGroupName());
                    }
                };
                OneVideoUploader uploader = new OneVideoUploader(ContextHolder.getAppContext(), pic, uploadListener, group, false);
                uploader.execute(new String[0]);
            }


        }
    }
}
