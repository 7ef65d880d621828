/*
 * Runs video capture for a street-scan task. startVideo fills the caller's ScanStreetVideoData
 * with a timestamped .mp4 path and a sensor value, then starts camera recording with a 30 s cap,
 * no audio and a suggested 10 fps. The lifecycle listener set in the constructor drives the
 * TimerView. When recording ends, the listener either deletes the file (after processVideoBack) or
 * fills in duration and ratio and drops files under 200,000 bytes. It then passes the result,
 * possibly null, to VideoModuleCallBack. The listener works on the videoData and
 * needDeleteAfterRecorded that the public methods set, so startVideo has to run before any stop or
 * back call.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetTaskVerifyer;
import com.tencent.easyearn.streetbasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.streetbasev2.ui.poicamera.ScanStreetCamera;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.VideoOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 扫街空图视频拍摄
 */
public class ScanStreetVideoModule {

    // 最大拍摄时长
    private static final int MAX_VIDEO_DURATION = 30 * 1000;
    // 最小拍摄时长
    private static final int MIN_VIDEO_DURATION = 2500;
    private static final Logger logger = LoggerFactory.getLogger(ScanStreetVideoModule.class);
    private TimerView timerView;
    private Context context;
    private ScanStreetCamera camera;
    private ScanStreetVideoData videoData;
    private SensorCore sensor;
    private VideoModuleCallBack videoModuleCallBack;
    /**
     * Set by processVideoBack and cleared in onVideoRecorded, so a recording broken off by going
     * back is deleted instead of being measured and delivered.
     */
    private boolean needDeleteAfterRecorded = false;

    /**
     * 初始化控制器
     *
     * @param camera
     * @param timerView
     * @param sensor
     */
    public ScanStreetVideoModule(ScanStreetCamera camera, TimerView timerView, SensorCore sensor) {
        this.timerView = timerView;
        this.context = timerView.getContext();
        this.sensor = sensor;
        this.camera = camera;
        this.camera.setVideoListener(new CameraApi.OnVideoRecordLifecycleListener() {
            @Override
            public void onVideoRecordPrepared() {

            }

            @Override
            public void onVideoRecording() {
                // The timer restarts from zero only once the camera reports recording, so elapsed
                // time covers just this clip; stopVideo's minimum check and updateVideoData's
                // duration fallback both read it.
                timerView.reset();
                timerView.start();
            }

            @Override
            public void onVideoRecorded(boolean reachedMaxDuration, String filePath) {
                timerView.stop();
                // The camera reports hitting the 30,000 ms cap here; the module finishes the stop
                // and tells the user.
                if (reachedMaxDuration) {
                    camera.autoStopRecord();
                    ToastUtil.toastStr("拍摄时间过长，自动结束拍摄");
                }
                // The delete branch and the measure branch are exclusive: after a back press
                // videoData is nulled, so the size check below is skipped and the callback gets
                // null.
                if (needDeleteAfterRecorded) {
                    // 根据退出状态，删除视频文件
                    FileUtils.delete(videoData.videoPath);
                    videoData = null;
                    needDeleteAfterRecorded = false;
                } else {
                    updateVideoData();
                }

                // 拍摄成功，检查视频是否异常
                ScanStreetVideoData backVideoData = videoData;
                // A null videoData skips the check; otherwise a missing or too-small file is
                // removed so the task can be shot again, and the callback then gets null.
                if (videoData != null && !isVideoValid(videoData.videoPath)) {
                    // 如果视频不合格，删除本地文件，用于重新拍摄
                    FileUtils.delete(videoData.videoPath);
                    videoData = null;
                }
                timerView.reset();
                if (videoModuleCallBack != null) {
                    videoModuleCallBack.onVideoRecorded(videoData);
                }
            }

            @Override
            public void onVideoRecordError() {
                ToastUtil.toastStr("录制出错");
                timerView.stop();
                timerView.reset();
                // The error path removes the partial file and clears videoData before notifying
                // the callback.
                FileUtils.delete(videoData.videoPath);
                videoData = null;
                if (videoModuleCallBack != null) {
                    videoModuleCallBack.onVideoRecordError();
                }
            }
        });
    }

    private boolean isVideoValid(String videoPath) {
        File videoFile = new File(videoPath);
        // The threshold is 200 * 1000 = 200,000 bytes; a file of 150,000 bytes, or no file at all,
        // counts as a failed shot.
        if (!videoFile.exists() || videoFile.length() < 200 * 1000) {
            logger.debug("视频拍摄异常: " + videoPath);
            ToastUtil.toastStr("视频拍摄异常，请重新拍摄");
            return false;
        }
        return true;
    }

    public void setVideoModuleCallBack(VideoModuleCallBack callBack) {
        this.videoModuleCallBack = callBack;
    }

    /**
     * 创建拍摄参数，开始拍摄视频
     *
     * @param videoData
     * @return boolean 返回是否开始拍摄
     */
    public boolean startVideo(ScanStreetVideoData videoData) {
        // Refuses while a recording is running, so the videoData of the clip in progress is not
        // replaced.
        if (camera.isStartRecord()) {
            return false;
        }
        if (!FileUtils.isAvaiableSpace()) {
            ToastUtil.toastStr(context.getString(R.string.street_task_video_no_space));
            return false;
        }
        // Keeps the caller's object and writes into it, so the caller sees videoPath,
        // optimizeValue and later duration and ratio on the same instance.
        this.videoData = videoData;
        // getVideoPath reads videoData.id and sets timeStamp, so the assignment above must come
        // first.
        this.videoData.videoPath = getVideoPath();
        if (TextUtils.isEmpty(this.videoData.videoPath)) {
            ToastUtil.toastStr(context.getString(R.string.street_task_video_create_folder_failed));
            return false;
        }
        try {
            VideoOptions videoOptions = new VideoOptions()
                    .maxVideoDuration(MAX_VIDEO_DURATION)
                    .videoPath(this.videoData.videoPath)
                    .enableAudio(false)
                    .suggestedFps(10);
            camera.startRecord(videoOptions);
            // The sensor value is captured only after startRecord returns without throwing.
            this.videoData.optimizeValue = sensor.getOptimizeValue();
            return true;
        } catch (Exception e) {
            // The exception message is appended to the failure text and the timer is reset,
            // leaving videoData set but no recording started.
            ToastUtil.toastStr(context.getString(R.string.street_task_video_failed) + e.getMessage());
            timerView.stop();
            timerView.reset();
            return false;
        }
    }

    /**
     * 停止拍摄
     *
     * @param checkMinDuration
     */
    public void stopVideo(boolean checkMinDuration) {
        // MIN_VIDEO_DURATION is 2500 ms; when the timer reports it not yet reached (for example
        // 2000 ms in), only a toast is shown and recording keeps going.
        if (checkMinDuration && timerView.notReachDeadline(MIN_VIDEO_DURATION)) {
            ToastUtil.toastStr("请至少拍摄2秒视频");
        } else {
            camera.stopRecord();
        }
    }

    public boolean isVideoRecording() {
        return camera != null && camera.isStartRecord();
    }

    /**
     * 回退时，停止拍摄
     */
    public void processVideoBack() {
        // Acts only while recording with a task set; the flag is read later when the camera
        // reports the recording finished.
        if (camera.isStartRecord() && videoData != null) {
            camera.stopRecord();
            needDeleteAfterRecorded = true;
            StreetTaskVerifyer.showErrorTip((videoData.isBeginningVideo ? "起点" : "终点") + "视频拍摄中断，请重新拍摄");
        }
    }

    private void updateVideoData() {
        // Timer time is read first so it can stand in when the file's duration cannot be read.
        int timerDuration = (int) timerView.getElapseTime();
        if (videoData.videoPath == null) {
            return;
        }
        videoData.duration = ScanStreetVideoData.getDuration(videoData.videoPath);
        // A negative result means the duration was not read; the timer value is used instead, for
        // example 5300 ms.
        if (videoData.duration < 0) {
            videoData.duration = timerDuration;
        }
        videoData.ratio = ScanStreetVideoData.getRatio(videoData.videoPath);
        if (videoData.ratio < 0) {
            // Falls back to 16:9 (1.777…) when the file's ratio cannot be read.
            videoData.ratio = 1.7777777777777777;
        }
    }

    /**
     * 获取视频路径
     */
    private String getVideoPath() {
        // The folder is per task id and is created when missing; a null return when mkdirs fails
        // is what startVideo reports as a folder error.
        File folder = new File(PoiObject.getPoiCollectDataPath(videoData.id));
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // The pattern yields a 17-digit name down to milliseconds, kept in videoData.timeStamp and
        // used as the .mp4 file name.
        videoData.timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        StringBuilder fileFullName = new StringBuilder()
                .append(folder.getPath()).append(File.separator)
                .append(videoData.timeStamp).append(".mp4");
        return fileFullName.toString();
    }

    /**
     * Module回调
     */
    public interface VideoModuleCallBack {
        /**
         * data is null when the clip was discarded after a back press or an invalid file.
         */
        void onVideoRecorded(ScanStreetVideoData data);

        void onVideoRecordError();
    }
}
