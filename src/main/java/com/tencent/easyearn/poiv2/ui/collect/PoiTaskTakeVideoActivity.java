/*
 * Records a short task video whose length must fall between a minimum, taken from the intent, and
 * a 15 s camera limit. A TimerView started in onVideoRecordStart measures the elapsed time. The
 * record button starts recording, and a second press stops it only once the minimum has passed.
 * Stopping, or reaching the limit, waits for the camera to finish the file, checks it and opens
 * PoiTaskPlayVideoActivity. That activity's result either returns the path and sensor optimize
 * value to the caller or deletes the file for a retake. Leaving or stopping the activity
 * mid-recording discards clips shorter than the minimum.
 */
package com.tencent.easyearn.poiv2.ui.collect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiVideoCamera;
import com.tencent.easyearn.poibasev2.utils.FileUtils;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiVideoData;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;

import java.io.File;

public class PoiTaskTakeVideoActivity extends BaseActivity {

    private SensorCore           mSensor;
    private PoiVideoCamera       mCamera;

    private Button              mBtnRecordVideo;
    private TimerView           mTimerView;

    private PoiVideoData        mData;
    /**
     * Minimum length in milliseconds; onCreate replaces it with the intent extra, using
     * MIN_VIDEO_DURATION as the default.
     */
    private int                 minVideoDuration    = 2 * 1000;
    private boolean             mIsRecording        = false;

    /**
     * Camera-side limit of 15000 ms; reaching it ends the recording through onVideoRecordEnd.
     */
    private static final int   MAX_VIDEO_DURATION   = 1000 * 15;
    private static final int   MIN_VIDEO_DURATION   = 2 * 1000;

    @Override
    protected UIData initUIData() {
        return new PoiVideoData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.poi_task_take_video_activity);

        mData = (PoiVideoData) mUIData;
        mData.mMainId = getIntent().getStringExtra("EXTRA_KEY_ORDER_ID");
        String title = getIntent().getStringExtra("EXTRA_KEY_VIDEO_TITLE");
        // A missing extra falls back to 2000 ms.
        minVideoDuration = getIntent().getIntExtra("EXTRA_KEY_VIDEO_DURATION", MIN_VIDEO_DURATION);

        TextView titleTv = findViewById(R.id.titleTv);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        mBtnRecordVideo = findViewById(R.id.btnRecord);
        AutoFitTextureView cameraRootView = findViewById(R.id.camera_root_view);
        cameraRootView.setEnableZoom(true);
        cameraRootView.setEnableAutoFit(true);
        mTimerView = findViewById(R.id.timer_view);

        findViewById(R.id.ivBack).setOnClickListener(onAntiFastClickListener);
        mBtnRecordVideo.setOnClickListener(onAntiFastClickListener);

        mCamera = new PoiVideoCamera(this, cameraRootView, videoLifeCycle);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new SensorCore is created on each start and dropped in onStop, so it exists only while
        // the activity is visible.
        mSensor = new SensorCore(getApplicationContext());
        mSensor.registerEventListener();
    }


    @Override
    public void onStop() {
        super.onStop();
        mSensor.unRegisterEventListener();
        mSensor = null;
        // Stopping the activity mid-recording either discards a too-short clip or moves to the
        // preview.
        processVideoAfterLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCamera.release();
    }

    private OnAntiFastClickListener onAntiFastClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btnRecord) {
                clickRecording();
            } else if (viewId == R.id.ivBack) {
                processBack();
            }
        }
    };

    private PoiVideoCamera.IVideoLifeCycle videoLifeCycle = new PoiVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
            // The timer restarts when the camera actually begins recording, so the minimum-length
            // checks measure recording time, not time since the button press.
            mTimerView.reset();
            mTimerView.start();
        }

        @Override
        public void onVideoRecordEnd(String path) {
            resetViewStatus();
            // stopVideo clears mIsRecording first, so the flag is still set here only when the
            // camera stopped at the 15 s limit. The clip then goes straight to the preview.
            if (mIsRecording) {
                mIsRecording = false;
                ToastUtil.toastStr("拍摄时间过长，自动结束拍摄");
                startVideoPreview();
            }
        }
    };

    private void startVideo() {
        if (!FileUtils.isAvaiableSpace()) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_video_no_space));
            return;
        }

        try {
            mData.mVideoPath = PoiConstants.generateMediaFilePath(mData.mMainId, null, ".mp4");
            if (TextUtils.isEmpty(mData.mVideoPath)) {
                ToastUtil.toastStr(getString(R.string.poi_indoor_task_video_create_folder_failed));
                return;
            }

            // The sensor's optimize value is taken when recording starts and later returned with
            // the path.
            mData.mOptimizeValue = mSensor.getOptimizeValue();
            mCamera.startRecord(new VideoOptions().maxVideoDuration(MAX_VIDEO_DURATION)
                    .videoPath(mData.mVideoPath)
                    .enableAudio(ContextCompat.checkSelfPermission(ContextHolder.getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    .suggestedFps(10));
            // Set only after startRecord returns; if it throws, the catch block resets the button
            // instead.
            mIsRecording = true;
            mBtnRecordVideo.setText("完成");

        } catch (Exception ex) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_video_failed) + ex.getMessage());
            resetViewStatus();
        }
    }


    private void stopVideo() {
        // Cleared before stopRecord so that onVideoRecordEnd can tell a user stop from the
        // camera's own limit.
        mIsRecording = false;
        mCamera.stopRecord();
    }

    @Override
    public void onBackPressed() {
        processBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the preview started with request code 0: OK returns the video,
        // RESULT_CODE_RESET deletes the file for a retake, and anything else finishes this screen.
        if (resultCode == Activity.RESULT_OK) {
            backSaveVideo();
        } else if (resultCode == PoiConstants.RESULT_CODE_RESET) {
            // 重拍
            String path = data.getStringExtra("key_video_path");
            if (path != null) {
                FileUtils.delete(path);
            }
            resetViewStatus();
        } else {
            finish();
        }
    }

    /**
     * 拍摄/结束拍摄
     */
    private void clickRecording() {
        if (!mIsRecording) {
            startVideo();
        } else {
            // Stopping is refused until the timer passes the minimum; the message uses integer
            // seconds, so 2500 ms shows as 2.
            if (mTimerView.notReachDeadline(minVideoDuration)) {
                ToastUtil.toastStr("请至少拍摄" + minVideoDuration / 1000 + "秒视频");
            } else {
                stopVideo();
                startVideoPreview();
            }
        }
    }

    /**
     * 处理返回事件
     */
    private void processBack() {
        if (mIsRecording) {
            stopVideo();
            // A clip shorter than the minimum is deleted and the activity closes without a result.
            if (mTimerView.notReachDeadline(minVideoDuration)) {
                ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");
                FileUtils.delete(mData.mVideoPath);
                finish();
            } else {
                // A long enough clip waits until the camera reports the video finished, then
                // returns it with RESULT_OK.
                LoadingHelper.startWait(this, "视频保存中...", 300, new LoadingHelper.IWait() {
                    @Override
                    public boolean canQuitWait() {
                        return mCamera.isVideoEnd();
                    }

                    @Override
                    public void onTimeUp() {
                        backSaveVideo();
                    }
                });
            }
        }
        else {
            finish();
        }
    }

    /**
     * 页面不可见时处理正在进行的拍摄
     */
    private void processVideoAfterLock() {
        // Runs from onStop, so recording never continues in the background; a short clip is
        // deleted and the button is reset.
        if (mIsRecording) {
            stopVideo();
            if (mTimerView.notReachDeadline(minVideoDuration)) {
                ToastUtil.toastStr("请至少拍摄" + minVideoDuration / 1000 + "秒视频");
                FileUtils.delete(mData.mVideoPath);
                resetViewStatus();
            } else {
                startVideoPreview();
            }
        }
    }


    /**
     * Returns the path and optimize value to the caller with RESULT_OK and closes the screen.
     */
    private void backSaveVideo() {
        Intent data = new Intent();
        data.putExtra("key_video_path", mData.mVideoPath);
        data.putExtra("key_video_optimizeValue", mData.mOptimizeValue);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private void startVideoPreview() {
        LoadingHelper.startWait(this, "视频保存中...", 300, new LoadingHelper.IWait() {
            @Override
            public boolean canQuitWait() {
                return mCamera.isVideoEnd();
            }

            @Override
            public void onTimeUp() {
                // The preview opens only when the finished file passes isVideoValid; otherwise the
                // user is only told to retry.
                if (isVideoValid()) {
                    Intent intent = new Intent(PoiTaskTakeVideoActivity.this, PoiTaskPlayVideoActivity.class);
                    intent.putExtra("key_video_path", mData.mVideoPath);
                    intent.putExtra("key_is_from_take_video", true);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.toastStr("视频拍摄失败，请重试");
                }
            }
        });
    }

    /**
     * Accepts a video only if it has a path, the file exists and it is at least 200000 bytes; each
     * file failure is reported to FeedBack.
     */
    private boolean isVideoValid() {
        if (mData == null || TextUtils.isEmpty(mData.mVideoPath)) {
            return false;
        }
        File file = new File(mData.mVideoPath);
        if (!file.exists()) {
            FeedBack.INSTANCE.report("check file invalid: " + mData.mVideoPath, MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.POI);
            return false;
        }

        if (file.exists() && file.length() < 200000L) {
            FeedBack.INSTANCE.report("check file invalid: " + mData.mVideoPath, MsgType.USER_ACTION, com.tencent.easyearn.util.feedback.Module.POI);
            return false;
        }
        return true;
    }

    private void resetViewStatus() {
        // Runs on the UI thread because camera callbacks call it too; it clears and stops the
        // timer and resets the button text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTimerView.reset();
                mTimerView.stop();
                mBtnRecordVideo.setText("开始");
            }
        });
    }



}
