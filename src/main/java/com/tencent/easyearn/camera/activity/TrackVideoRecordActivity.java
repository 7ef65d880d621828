/*
 * Records a silent video through BusVideoCamera, with an optional map below the preview, and hands
 * the result back to the caller. Taps on the record button run clickRecord, which starts via
 * startRecord or stops via endVideoRecord. Stopping waits for the recorder to finish the file,
 * measures it and opens the preview activity. The preview's result either returns the VideoBean
 * through sendResult, discards it for a retake, or keeps it. mIsRecording and mVideoBean are
 * shared by the UI handlers, the countdown timer and the recorder callbacks, and the recorder may
 * also stop on its own.
 */
package com.tencent.easyearn.camera.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.bus.camera.BusVideoCamera;
import com.tencent.easyearn.camera.activity.view.BaseMapView;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;

/**
 * 边走边拍的视频采集页：上方是相机预览，下方是地图（显示路线和当前位置）。
 * <p>
 * 子类可以在开始/结束拍摄前做校验（{@link #onVideoPre()} / {@link #onVideoEnd()}），
 * 决定拍完后的预览页（{@link #startPreViewPage()}），以及往返回结果里加数据（{@link #beforeDataSend(Bundle)}）。
 * 结果以 {@link #INTENT_VIDEO_RESULT} 放入 {@link VideoBean}，{@link #INTENT_COLLECT_VIEW_INDEX} 放入采集项位置。
 */
public class TrackVideoRecordActivity extends BaseActivity {

    /**
     * Extras read in readIntent and initView: the save directory, the collect item index echoed
     * back in the result, the tip text and whether to show the map.
     */
    public static final String INTENT_VIDEO_DIR = "video_dir";
    public static final String INTENT_COLLECT_VIEW_INDEX = "collect_view_index";
    public static final String INTENT_VIDEO_TIP = "video_tip";
    public static final String INTENT_SHOW_POSITION = "show_position";
    public static final String INTENT_VIDEO_RESULT = "video_result";

    /** 预览页的请求码 */
    public static final int REQUEST_CODE_PREVIEW = 300;
    /** 预览页点“重拍”的结果码（见 CommonVideoPLayActivity） */
    private static final int RESULT_CODE_RETRY = CommonVideoPLayActivity.RESULT_CODE_RETRY;

    /**
     * Durations in milliseconds: at least 2 s, at most 10 min, with the timer label refreshed
     * every 500 ms.
     */
    private static final int MIN_VIDEO_DURATION = 2 * 1000;
    private static final int MAX_VIDEO_DURATION = 10 * 60 * 1000;
    private static final int VIDEO_REFRESH_INTERVAL = 500;

    /** 采集项位置 */
    protected int mCollectViewIndex = -1;
    /** 最近一次拍摄的视频，没有时为 null */
    protected VideoBean mVideoBean;
    /** 路线地图 */
    protected BaseMapView mapView;

    private AutoFitTextureView mCameraTextureView;
    private ImageView mIvFlash;
    private ImageView mIvRight;
    private TextView mTvTimer;
    private TextView mTvTip;
    private ImageView mIvRecordingDot;
    private Button mBtnRecord;
    private BusVideoCamera mCamera;
    private CountDownTimer mCountDownTimer;

    /**
     * Always ends with a separator once readIntent has run.
     */
    private String mVideoDir;
    private boolean mShowPosition;
    /**
     * True from startRecord until either stopRecord runs or the recorder ends on its own; the
     * timer and the camera callbacks read it to decide who finishes the clip.
     */
    private boolean mIsRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation is fixed and the screen kept on for the whole recording.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // readIntent runs before initView, which needs mShowPosition, and the camera is built last
        // because it needs the texture view found in initView.
        readIntent();
        setContentView(R.layout.cm_activity_track_video_record);
        initView();
        mCamera = new BusVideoCamera(this, mCameraTextureView, videoLifeCycle);
    }

    private void readIntent() {
        Intent intent = getIntent();
        mCollectViewIndex = intent.getIntExtra(INTENT_COLLECT_VIEW_INDEX, -1);
        mShowPosition = intent.getBooleanExtra(INTENT_SHOW_POSITION, false);
        mVideoDir = intent.getStringExtra(INTENT_VIDEO_DIR);
        // Without a directory extra, files go to a tempVideo folder under the app's external files
        // directory.
        if (TextUtils.isEmpty(mVideoDir)) {
            mVideoDir = ContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "tempVideo";
        }
        // A trailing separator lets startRecord append the file name directly.
        if (!mVideoDir.endsWith(File.separator)) {
            mVideoDir += File.separator;
        }
        File dir = new File(mVideoDir);
        // A failed mkdirs only shows a toast; the activity stays open and recording can still be
        // attempted.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            ToastUtil.toastStr("视频保存路径创建失败");
        }
    }

    private void initView() {
        mCameraTextureView = (AutoFitTextureView) findViewById(R.id.cameraTextureView);
        mapView = (BaseMapView) findViewById(R.id.trackMapView);
        ImageView back = (ImageView) findViewById(R.id.ivTitleBack);
        mIvFlash = (ImageView) findViewById(R.id.ivTitleFlash);
        mIvRight = (ImageView) findViewById(R.id.ivTitleRight);
        TextView title = (TextView) findViewById(R.id.tvTitleText);
        title.setText("拍摄视频");
        mTvTimer = (TextView) findViewById(R.id.tvTimer);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mIvRecordingDot = (ImageView) findViewById(R.id.ivRecordingDot);
        mBtnRecord = (Button) findViewById(R.id.btnRecord);

        String tip = getIntent().getStringExtra(INTENT_VIDEO_TIP);
        if (!TextUtils.isEmpty(tip)) {
            mTvTip.setText(tip);
        }
        // The map is shown only when the caller asked for the position, and the right title icon
        // stays hidden until setRightIcon.
        mapView.setVisibility(mShowPosition ? View.VISIBLE : View.GONE);
        mIvRight.setVisibility(View.GONE);

        back.setOnClickListener(mOnClickListener);
        mIvFlash.setOnClickListener(mOnClickListener);
        mBtnRecord.setOnClickListener(mOnClickListener);

        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is derived from the remaining time, e.g. 597500 ms left gives 2500
                // ms elapsed, which is passed on as 2 seconds.
                long elapsed = MAX_VIDEO_DURATION - millisUntilFinished;
                mTvTimer.setText(TimeUtil.formatSeconds(elapsed / 1000));
                // Flipping visibility on each 500 ms tick makes the dot blink once per second.
                mIvRecordingDot.setVisibility(mIvRecordingDot.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // 到达最长时长，自动结束
                if (mIsRecording) {
                    // The recorder is given the same limit, so whichever of this timer and
                    // onVideoRecordEnd clears mIsRecording first does the ending, and the other
                    // finds it false.
                    endVideoRecord();
                }
            }
        };
    }

    /**
     * 标题栏右侧按钮。
     */
    public void setRightIcon(int resId, OnAntiFastClickListener listener) {
        // Needs initView to have run, since mIvRight is found there.
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setOnClickListener(listener);
    }

    /**
     * 开始拍摄前的校验，返回 false 不开始。
     */
    protected boolean onVideoPre() {
        return true;
    }

    /**
     * 结束拍摄前的校验，返回 false 继续拍摄。
     */
    protected boolean onVideoEnd() {
        return true;
    }

    /**
     * 结束拍摄并进入预览（不再经过 {@link #onVideoEnd()} 校验）。
     */
    protected void endVideoRecord() {
        // Returns at once when not recording, so a second trigger such as the timer or onPause
        // does nothing.
        if (!mIsRecording) {
            return;
        }
        stopRecord();
        waitVideoSavedThen(new Runnable() {
            @Override
            public void run() {
                // After updateVideoFileSize the size is in KB, so a file under 1024 bytes counts
                // as failed and the clip is dropped.
                if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
                    startPreViewPage();
                } else {
                    ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                    resetViewStatus();
                    mVideoBean = null;
                }
            }
        });
    }

    /**
     * 拍完后的预览页，以 {@link #REQUEST_CODE_PREVIEW} 打开，确认返回 RESULT_OK，重拍返回 203。
     */
    protected void startPreViewPage() {
        // Needs a non-null mVideoBean; both callers check its size first.
        CommonVideoPLayActivity.Parameter parameter =
                new CommonVideoPLayActivity.Parameter(true, mVideoBean.getVideoUrl(), "拍摄视频");
        Intent intent = new Intent(this, CommonVideoPLayActivity.class);
        intent.putExtra(CommonVideoPLayActivity.Parameter.KEY_PARAMETER, parameter);
        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    /**
     * 返回结果前往 bundle 里放数据；默认放入视频信息。
     */
    protected void beforeDataSend(Bundle bundle) {
        // Overrides must call this or put the video themselves, since this is the only place the
        // VideoBean enters the result.
        bundle.putSerializable(INTENT_VIDEO_RESULT, mVideoBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // 拍摄中离开页面：过短的丢弃，否则结束并进入预览
        if (mIsRecording) {
            // A clip shorter than 2 s is stopped and its file deleted, leaving no video to return.
            if (isRecordingTooShort()) {
                stopRecord();
                deleteVideo();
                mVideoBean = null;
                resetViewStatus();
            } else {
                endVideoRecord();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from acting after destruction, and mCamera is set to
        // null so that a pending canQuitWait sees the camera gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving while recording is refused, so the user has to stop first.
        if (mIsRecording) {
            ToastUtil.toastStr("请先结束拍摄");
            return;
        }
        // A video with a nonzero size is returned as RESULT_OK; otherwise the activity finishes
        // without setting a result.
        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
            sendResult();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_PREVIEW) {
            return;
        }
        // RESULT_OK from the preview means the user accepted the clip.
        if (resultCode == RESULT_OK) {
            sendResult();
        } else if (resultCode == RESULT_CODE_RETRY) {
            // 预览页已删除文件
            mVideoBean = null;
            resetViewStatus();
        } else {
            // 从预览页直接返回：保留视频，可以返回提交或重新拍摄
            resetViewStatus();
        }
    }

    private final OnAntiFastClickListener mOnClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            if (id == R.id.ivTitleBack) {
                onBackPressed();
            } else if (id == R.id.ivTitleFlash) {
                // The icon follows the new state: when flash was on, it turns off and the off icon
                // is shown.
                boolean enabled = mCamera.isEnableFlash();
                mCamera.enableFlash(!enabled);
                mIvFlash.setImageResource(enabled ? R.drawable.cm_ic_flash_off : R.drawable.cm_ic_flash_on);
            } else if (id == R.id.btnRecord) {
                clickRecord();
            }
        }
    };

    private void clickRecord() {
        // Starting needs onVideoPre to agree; stopping needs the 2 s minimum and then onVideoEnd.
        if (!mIsRecording) {
            if (onVideoPre()) {
                startRecord();
            }
            return;
        }
        // This check only takes effect after onVideoRecordStart sets the start time; before that
        // the button is disabled anyway.
        if (isRecordingTooShort()) {
            ToastUtil.toastStr("请至少拍摄2秒视频");
            return;
        }
        if (onVideoEnd()) {
            endVideoRecord();
        }
    }

    private void startRecord() {
        // 新的一段视频替换之前未提交的视频
        deleteVideo();
        // Set before the camera starts, so an early onVideoRecordEnd is treated as the recorder
        // stopping on its own.
        mIsRecording = true;
        mVideoBean = new VideoBean();
        // Each clip gets a UUID file name inside mVideoDir.
        mVideoBean.setVideoUrl(mVideoDir + UUIDUtil.getUUID() + ".mp4");
        mCamera.startRecord(new VideoOptions()
                .maxVideoDuration(MAX_VIDEO_DURATION)
                .videoPath(mVideoBean.getVideoUrl())
                .enableAudio(false));
        mCountDownTimer.start();
        // Stays disabled until onVideoRecordStart re-enables it, so a stop cannot be requested
        // before the recorder has started.
        mBtnRecord.setEnabled(false);
        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red_square);
        mIvRecordingDot.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.GONE);
    }

    private void stopRecord() {
        // Cleared before the camera stops, so the onVideoRecordEnd that follows knows the stop was
        // requested and leaves the ending to endVideoRecord.
        mIsRecording = false;
        mCountDownTimer.cancel();
        mCamera.stopRecord();
    }

    private boolean isRecordingTooShort() {
        // For example, a start 1500 ms ago gives true, while a zero start time (the recorder has
        // not yet reported its start) gives false.
        return mVideoBean != null && mVideoBean.getLocalStartTime() > 0
                && System.currentTimeMillis() - mVideoBean.getLocalStartTime() < MIN_VIDEO_DURATION;
    }

    private void deleteVideo() {
        if (mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getVideoUrl())) {
            File file = new File(mVideoBean.getVideoUrl());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** 等录制器写完文件后执行 action */
    private void waitVideoSavedThen(final Runnable action) {
        // canQuitWait ends the wait once the camera is gone or reports the video ended.
        LoadingHelper.startWait(this, getString(R.string.cm_video_saving), 300L, new LoadingHelper.IWait() {
            @Override
            public boolean canQuitWait() {
                return mCamera == null || mCamera.isVideoEnd();
            }

            @Override
            public void onTimeUp() {
                updateVideoFileSize();
                // If the file still reads 0 KB, one more second passes before it is measured again
                // and the action runs; the action then judges success by that second reading.
                long wait = mVideoBean == null || mVideoBean.getVideoFileSize() <= 0 ? 1000 : 0;
                Constants.mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoFileSize();
                        action.run();
                    }
                }, wait);
            }
        });
    }

    /** 文件大小以 KB 记 */
    private void updateVideoFileSize() {
        if (mVideoBean != null && !TextUtils.isEmpty(mVideoBean.getVideoUrl())) {
            File file = new File(mVideoBean.getVideoUrl());
            // Integer division: 1500 bytes gives 1, 800 bytes gives 0, and a missing file gives 0.
            mVideoBean.setVideoFileSize(file.exists() ? file.length() / 1024 : 0);
        }
    }

    private void sendResult() {
        Intent intent = new Intent();
        // The index is echoed back from the launching intent, or -1 when it had none.
        intent.putExtra(INTENT_COLLECT_VIEW_INDEX, mCollectViewIndex);
        Bundle bundle = new Bundle();
        // Subclasses fill the bundle before it is attached to the result.
        beforeDataSend(bundle);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void resetViewStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer is cancelled here too, because paths such as onActivityResult reach
                // this without going through stopRecord.
                mCountDownTimer.cancel();
                mTvTimer.setText(getResources().getString(R.string.cm_timer_reset));
                mBtnRecord.setEnabled(true);
                mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red);
                mIvRecordingDot.setVisibility(View.GONE);
                mTvTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Both callbacks do nothing when mVideoBean is null, e.g. after onPause discarded a short clip
     * and then the recorder reported its end.
     */
    private final BusVideoCamera.IVideoLifeCycle videoLifeCycle = new BusVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
            if (mVideoBean == null) {
                return;
            }
            // The local start time drives the 2 s minimum check; GPS time and position are stored
            // only when a current location exists.
            mVideoBean.setLocalStartTime(System.currentTimeMillis());
            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
            if (location != null) {
                mVideoBean.setGpsStartTime(location.getTime());
                mVideoBean.setLat(location.getLatitude());
                mVideoBean.setLng(location.getLongitude());
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnRecord.setEnabled(true);
                }
            });
        }

        @Override
        public void onVideoRecordEnd(String videoPath) {
            if (mVideoBean == null) {
                return;
            }
            long now = System.currentTimeMillis();
            mVideoBean.setLocalEndTime(now);
            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // Without a location, the GPS end time is estimated from the local elapsed time, e.g.
            // a GPS start of 100000 plus 3000 ms recorded gives 103000.
            mVideoBean.setGpsEndTime(location != null ? location.getTime()
                    : mVideoBean.getGpsStartTime() + (now - mVideoBean.getLocalStartTime()));
            updateVideoFileSize();
            // Still true only when no stop was requested, since stopRecord clears it first.
            if (mIsRecording) {
                // 录制器自己停了（达到时长上限或出错）
                mIsRecording = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        endAfterRecorderStopped();
                    }
                });
            }
        }
    };

    /**
     * Needs no extra wait: the recorder has already ended and onVideoRecordEnd measured the size.
     * An empty file resets the screen but keeps mVideoBean.
     */
    private void endAfterRecorderStopped() {
        mCountDownTimer.cancel();
        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
            startPreViewPage();
        } else {
            resetViewStatus();
        }
    }
}
