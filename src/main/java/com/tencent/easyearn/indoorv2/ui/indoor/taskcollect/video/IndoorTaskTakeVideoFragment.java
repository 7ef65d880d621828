/*
 * Records one video for the POI being collected on the current floor, using a camera preview, a
 * single start/finish button and a timer. The video state is kept in
 * mSafeUiData.mCurrentCollectVideo: startVideo fills in url and picId, each timer tick adds a
 * location to trails while mIsRecording is set, and onVideoRecordEnd stores duration. Recordings
 * under MIN_VIDEO_DURATION are rejected or discarded, and leaving mid-recording deletes the file.
 * Every exit goes through backFragment, which waits until the camera reports the video ended and
 * then pops one or two fragments from the activity.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonTitleView;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.ui.base.BaseFragment;
import com.tencent.easyearn.indoorbase.ui.poicamera.IndoorVideoCamera;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.core.utils.Utils;

/**
 * 室内采点(任务)-视频输入页面 - 视频采集控制页面
 */
public class IndoorTaskTakeVideoFragment extends BaseFragment {
    public static final String TAG = IndoorTaskTakeVideoFragment.class.getSimpleName();

    /* 视频文件最小时长 - 2s */
    private static final int MIN_VIDEO_DURATION = 2000;
    /* 视频文件最大时长 - 300s */
    private static final int MAX_VIDEO_DURATION = 300000;

    /* 视频正在录制 */
    private boolean mIsRecording = false;

    /* 用于预览的textureView */
    private AutoFitTextureView mCameraRootView;
    /* 录制视频的控制按钮 */
    private ImageView mImgStartOrPause;
    /* 状态中计时打点显示 */
    private TimerView mTimerView;

    /* 相机控制类 */
    private IndoorVideoCamera mCamera;

    /* 安全的ui数据 */
    private IndoorTaskCollectData mSafeUiData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the screen awake for the whole page so a long recording is not cut off by the
        // display timeout.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View root = inflater.inflate(R.layout.indoor_poi_indoortask_take_vedio_fragment, container, false);

        // Shared collect data from the base fragment; the methods below read and overwrite
        // mCurrentCollectVideo on it, and a null there means no video is kept.
        mSafeUiData = (IndoorTaskCollectData) mUIData;

        mImgStartOrPause = (ImageView) root.findViewById(R.id.img_start_or_finish);
        mTimerView = (TimerView) root.findViewById(R.id.timer_view);
        mCameraRootView = (AutoFitTextureView) root.findViewById(R.id.camera_root_view);
        mCameraRootView.setEnableZoom(true);
        mCameraRootView.setEnableAutoFit(true);

        CommonTitleView titleView = (CommonTitleView) root.findViewById(R.id.view_title);
        titleView.setTitle(mSafeUiData.mCurrentCollectPoi.floor + "层新增视频");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processBack();
            }
        });
        // The timer ticks even when not recording, so the flag check limits trail points to the
        // recording period.
        mTimerView.setOnTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (mIsRecording) {
                    updateTrails();
                }
            }
        });

        mImgStartOrPause.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                clickStartOrFinish();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is built once, on the first resume, after the texture view exists; later
        // resumes reuse it until onDestroy releases it.
        if (mCamera == null) {
            mCamera = new IndoorVideoCamera(getActivity(), mCameraRootView, onCameraLifecycleListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCamera.release();
        // Clearing the field also makes canQuitWait in backFragment count a missing camera as
        // finished.
        mCamera = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Being stopped mid-recording discards the partial file and resets the button and timer,
        // so the user has to start again.
        if (mIsRecording) {
            stopVideo();
            ToastUtil.toastStr("请重新拍摄！");
            FileUtils.delete(mSafeUiData.mCurrentCollectVideo.url);
            /* 重置ui */
            resetViewStatus();
        }
    }

    /**
     * 开始录制视频.
     */
    private void startVideo() {
        if (mCamera == null) {
            return;
        }

        if (!FileUtils.isAvaiableSpace()) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_no_space));
            return;
        }

        if (mSafeUiData.mCurrentCollectVideo == null) {
            return;
        }

        // Each attempt gets a fresh .mp4 path for this task; an empty result is treated as failure
        // to create the folder.
        mSafeUiData.mCurrentCollectVideo.url = PoiConstants.generateMediaFilePath(mSafeUiData.mTaskId, null, ".mp4");
        if (TextUtils.isEmpty(mSafeUiData.mCurrentCollectVideo.url)) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_create_folder_failed));
            return;
        }

        mSafeUiData.mCurrentCollectVideo.picId = PoiConstants.getOrderIdByFilePath(mSafeUiData.mCurrentCollectVideo.url);

        /* 开始收集视频 */
        VideoOptions videoOptions = new VideoOptions();
        // The limit is 300000 ms, or 300 s. When it is reached the camera stops by itself and
        // onVideoRecordEnd runs with mIsRecording still true.
        videoOptions.maxVideoDuration(MAX_VIDEO_DURATION)
                .videoPath(mSafeUiData.mCurrentCollectVideo.url)
                .enableAudio(false)
                .suggestedFps(10);
        try {
            mCamera.startRecord(videoOptions);
            // The flag is set only after startRecord returns without throwing. The immediate
            // updateTrails call makes the trail begin at the start position rather than at the
            // first tick.
            mIsRecording = true;
            mImgStartOrPause.setImageResource(R.drawable.record_btn_bg_red_square);
            updateTrails();
        } catch (Exception e) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_failed) + e.getMessage());
            /* 重置ui */
            resetViewStatus();
        }
    }

    /**
     * 停止录制视频.
     */
    private void stopVideo() {
        if (mCamera == null) {
            return;
        }

        // The flag is cleared before stopRecord so that onVideoRecordEnd can tell a stop from this
        // method apart from a stop by the camera itself.
        mIsRecording = false;
        mCamera.stopRecord();
    }

    /**
     * 获取视频时长，单位s.
     */
    private int getVideoDuration(String videoPath) {
        // Prefers the length read from the file in ms and truncates it to whole seconds (4700
        // becomes 4); a zero or negative reading falls back to the timer's elapsed time.
        int currentDuration = Utils.getVideoTime(videoPath);
        if (currentDuration > 0) {
            return currentDuration / 1000;
        } else {
            return (int) mTimerView.getElapseTime() / 1000;
        }
    }

    /**
     * 录制中更新轨迹
     */
    private void updateTrails() {
        // Appends one "longitude,latitude;" pair per call, so trails grows into a list like
        // "lon1,lat1;lon2,lat2;".
        mSafeUiData.mCurrentCollectVideo.trails += EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() + "," + EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() + ";";
    }

    private void resetViewStatus() {
        // Posted to the UI thread so the timer and button can be reset whichever thread calls
        // this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTimerView.reset();
                mTimerView.stop();
                mImgStartOrPause.setImageResource(R.drawable.record_btn_bg_red);
            }
        });
    }

    /**
     * 相机拍摄回调
     */
    private IndoorVideoCamera.IVideoLifeCycle onCameraLifecycleListener = new IndoorVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
            // The timer starts from the camera's own start callback, so the 2 s checks measure
            // time since recording actually began.
            mTimerView.reset();
            mTimerView.start();
        }

        @Override
        public void onVideoRecordEnd(String url) {
            // Duration is written only if the video entry still exists, because processBack or the
            // dialog may already have nulled it.
            if (mSafeUiData.mCurrentCollectVideo != null) {
                mSafeUiData.mCurrentCollectVideo.duration = getVideoDuration(url);
            }

            // A set flag here means stopVideo was not the cause, i.e. the maximum duration ended
            // the recording; the video is kept and the page returns one level.
            if (mIsRecording) {
                mIsRecording = false;
                ToastUtil.toastStr("拍摄时间过长，自动结束拍摄");
                backToPointChoose();
            }
        }
    };

    @Override
    protected boolean onBackPressed() {
        processBack();
        // Returning true consumes the back press, so every back path goes through processBack.
        return true;
    }

    /**
     * 处理返回事件
     */
    private void processBack() {
        if (mIsRecording) {
            /* 正在录制中 - 判断录制时间 */
            if (mTimerView.notReachDeadline(MIN_VIDEO_DURATION)) {
                stopVideo();
                ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");
                FileUtils.delete(mSafeUiData.mCurrentCollectVideo.url);
                mSafeUiData.mCurrentCollectVideo = null;
                backToPointChoose();
            } else {
                /* 录制时间达到2s - 弹窗 */
                showBackDialog();
            }
        } else {
            // Not recording, so no file is pending; the entry is cleared so no half-filled video
            // is kept.
            mSafeUiData.mCurrentCollectVideo = null;
            backToPointChoose();
        }
    }

    /**
     * 显示退出dialog.
     */
    private void showBackDialog() {
        final CommonDialog dialog = new CommonDialog(getActivity(), getString(R.string.indoor_poi_indoor_task_poi_quit_tips));
        // The first listener only closes the dialog. The second discards the recording and pops
        // two fragments instead of one.
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停止视频录制
                stopVideo();
                // 删除本次拍摄的视频地址
                FileUtils.delete(mSafeUiData.mCurrentCollectVideo.url);
                mSafeUiData.mCurrentCollectVideo = null;
                backToVideoInit();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 拍摄开始/完成按钮 - 点击事件响应
     */
    private void clickStartOrFinish() {
        if (!mIsRecording) {
            startVideo();
        } else {
            // A finish tap before 2 s only shows a toast, and recording continues.
            if (mTimerView.notReachDeadline(MIN_VIDEO_DURATION)) {
                ToastUtil.toastStr("请至少拍摄2秒视频");
            } else {
                // Unlike the back paths, this keeps mCurrentCollectVideo and its file.
                stopVideo();
                backToPointChoose();
            }
        }
    }

    /**
     * 返回点选择页面.
     */
    private void backToPointChoose() {
        backFragment(1);
    }

    /**
     * 返回拍照初始状态
     */
    private void backToVideoInit() {
        backFragment(2);
    }

    /**
     * 退出页面.保证所有的视频已经保存完成
     */
    private void backFragment(final int backCount) {
        // canQuitWait holds the wait open until the camera is gone or reports the video ended, so
        // fragments are popped only after the file is finished; onTimeUp then pops.
        LoadingHelper.startWait(getActivity(), "退出中...", 300, new LoadingHelper.IWait() {
            @Override
            public boolean canQuitWait() {
                return mCamera == null || mCamera.isVideoEnd();
            }

            @Override
            public void onTimeUp() {
                // Each backToFragment call pops one level, so backCount is 1 from
                // backToPointChoose and 2 from backToVideoInit.
                for (int i = 0; i < backCount; i ++) {
                    ((IndoorTaskCollectActivity)getActivity()).backToFragment();
                }
            }
        });
    }
}
