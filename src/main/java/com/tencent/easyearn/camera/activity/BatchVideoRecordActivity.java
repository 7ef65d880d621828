/*
 * Records one video with the camera, samples locations while it runs, shows the clip in
 * ShowVideoActivity and returns the result to the caller. launch passes the folder, index and
 * flags as extras, and onCreate reads them, builds the views and camera and starts the orientation
 * listener. A record click calls startRecordByUser, and the camera then reports through
 * videoLifeCycle. onVideoRecordStart and onVideoRecordEnd fill mVideoBean with times and Loc
 * samples. startPreview waits for the camera to finish and opens the preview, and onActivityResult
 * then saves through normalBack, retries or deletes. mIsRecording tracks what the user asked for,
 * while mIsVideoRecording tracks what the camera reported, and the location listener registered in
 * onResume adds samples only while the latter is true.
 */
package com.tencent.easyearn.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.camera.BusVideoCamera;
import com.tencent.easyearn.camera.model.BatchVideoBean;
import com.tencent.easyearn.camera.model.Loc;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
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

public class BatchVideoRecordActivity extends BaseActivity {

    /**
     * 180000 ms, three minutes. It is both the length of the countdown timer and the camera's
     * maxVideoDuration, so the camera can end a take by itself at this limit.
     */
    private static final int MAX_VIDEO_DURATION = 180 * 1000;
    /**
     * isRecordingVideoTooShort adds a 500 ms margin to this, so a take counts as too short until
     * 2500 ms after its local start time.
     */
    private static final int MIN_VIDEO_DURATION = 2000;
    /**
     * Timer tick length; the red dot flips visibility on each tick, so it blinks once per second.
     */
    private static final int VIDEO_REFRESH_INTERVAL = 500;
    public static final int REQUEST_CODE_FROM_TAKE_VIDEO = 300;
    public static final String INTENT_COLLECT_VIEW_INDEX = "collect_view_index";
    public static final String INTENT_VIDEO_DIR = "video_dir";
    public static final String INTENT_VIDEO_RESULT = "video_result";
    public static final String INTENT_SHOW_POSITION = "show_position";
    public static final String INTENT_LANDSCAPE = "is_landscape";

    /**
     * Fallback folder under the app's external files directory; initData empties it whenever it is
     * used.
     */
    public static final String DEFAULT_VIDEO_DIR =
            ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";

    /**
     * Runs showErrorTipRunnable one second after the orientation validity changes.
     */
    private final Handler mHandler = new Handler();
    private BusVideoCamera mCamera;
    private ImageView mIvTitleBack;
    private AutoFitTextureView mCameraTextureView;
    private ImageView mIvFlash;
    private TextView mTvTip, mTvCounterDown;
    private ImageView mIvRecordingRedDot;
    private Button mBtnRecord;
    /**
     * Metadata of the current take; null before the first take, after a discarded short take and
     * after a retry. It goes back to the caller as a Serializable extra.
     */
    private BatchVideoBean mVideoBean = null;
    // 采集view编号，在结果中回传给调用方
    private int mCollectViewIndex = -1;
    /**
     * mIsRecording is set as soon as the user starts and cleared by stopRecordByUser.
     * mIsVideoRecording follows the camera callbacks. If onVideoRecordEnd sees mIsRecording still
     * true, the camera stopped without the user.
     */
    private boolean mIsRecording = false, mIsVideoRecording = false;
    private CountDownTimer mCountDownTimer;
    // 保存视频的文件夹，未传入时使用默认目录并清空其内容
    private String mVideoParentDir;
    private LinearLayout arriveTipView;
    private Button btnArrive;
    /**
     * Starts at 0 and goes up by one on each failed location retry. It becomes -1 after a success.
     * Only the value 0 makes stopping or leaving a take ask for confirmation when
     * needConfirmPosition is set.
     */
    private int positionConfirmCount = 0;
    /**
     * -1 marks an unknown position; onVideoRecordEnd and retryLocation overwrite it.
     */
    private double lat = -1, lng = -1;
    private boolean needConfirmPosition = false;
    private boolean isLandScape = false;
    private TextView tvTip;
    private LinearLayout rlTime;
    private CommonDialog noticeDialog;
    private ImageView ivClose;
    private OrientationEventListener mOrientationListener;
    /**
     * Only changed by the orientation listener, which acts in landscape mode only, so in portrait
     * it stays true.
     */
    private boolean isOrientationValid = true;
    private TextView orientationErrorTv;


    /**
     * Reads the flag when it runs, not when it was posted, so after quick back-and-forth turns the
     * tip shows the latest state.
     */
    private final Runnable showErrorTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isOrientationValid && orientationErrorTv != null) {
                orientationErrorTv.setVisibility(View.VISIBLE);
            } else {
                orientationErrorTv.setVisibility(View.GONE);
            }
        }
    };


    private BusVideoCamera.IVideoLifeCycle videoLifeCycle = new BusVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
            // Marks the camera as recording so mLocationListener starts adding samples.
            mIsVideoRecording = true;
            if (mVideoBean != null) {
                // The local start time is the base for the end time, for the too-short check and
                // for trimming samples.
                long time = System.currentTimeMillis();
                mVideoBean.setLocalStartTime(time);
                TencentLocation loc = EasyEarnLocationManager.getInstance().getCurrentLocation();
                mVideoBean.setGpsStartTime(loc.getTime());

                mVideoBean.getLocations().add(
                        new Loc(time, loc.getLatitude(), loc.getLongitude(), loc.getDirection()));
                // Undoes the disable from startRecordByUser, so the take cannot be stopped before
                // the camera has really started.
                mBtnRecord.setEnabled(true);
            }
        }

        @Override
        public void onVideoRecordEnd(String videoPath) {
            // Clears the flag first so the location listener stops adding samples, then restores
            // the idle controls.
            mIsVideoRecording = false;
            resetViewStatus();
            if (mVideoBean == null) {
                return;
            }
            TencentLocation loc = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // The file's real duration is preferred. For example, a local start of 1000000 and a
            // duration of 5200 give an end of 1005200, and the GPS end is moved by the same
            // amount. If the duration cannot be read (-1), wall clock and GPS time are used
            // instead.
            int duration = getVideoRealDuration(mVideoBean.getVideoUrl());
            if (duration > 0) {
                mVideoBean.setLocalEndTime(mVideoBean.getLocalStartTime() + duration);
                mVideoBean.setGpsEndTime(mVideoBean.getGpsStartTime() + duration);
            } else {
                mVideoBean.setLocalEndTime(System.currentTimeMillis());
                mVideoBean.setGpsEndTime(loc.getTime());
            }
            lat = loc.getLatitude();
            lng = loc.getLongitude();
            // 清除异常数据偏移
            for (int i = mVideoBean.getLocations().size() - 1; i >= 0; i--) {
                if (mVideoBean.getLocations().get(i).getTime() > mVideoBean.getLocalEndTime()) {
                    mVideoBean.getLocations().remove(i);
                } else {
                    break;
                }
            }
            // Closes the track with a sample at exactly the end time and the current position.
            mVideoBean.getLocations().add(
                    new Loc(mVideoBean.getLocalEndTime(), lat, lng, loc.getDirection()));
            // Size in KB. A value of 0 is treated later as a failed take.
            mVideoBean.setVideoFileSize(getVideoFileSize());
            // The user's stop always clears mIsRecording before the camera ends, so a true value
            // here means the camera stopped by itself, such as at the time limit. The code then
            // goes on to the preview as if the user had stopped.
            if (mIsRecording) {
                Log.e("video", "录制超时,自动停止录制");
                mIsRecording = false;
                ToastUtil.toastStr("拍摄时间过长，将自动结束拍摄");
                startPreview();
            }
        }
    };

    private OnAntiFastClickListener mOnclickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            // Dispatches by view id. The arrive button hides the tip and checks the location
            // again.
            int id = v.getId();
            if (id == R.id.ivTitleFlash) {
                switchFlashMode();
            } else if (id == R.id.ivTitleBack) {
                onBackOp();
            } else if (id == R.id.btnRecord) {
                clickRecord();
            } else if (id == R.id.tip_close) {
                arriveTipView.setVisibility(View.GONE);
            } else if (id == R.id.btn_arrive) {
                arriveTipView.setVisibility(View.GONE);
                retryLocation();
            }
        }
    };

    /**
     * 拉起拍照视图
     *
     * @param activity       Activity
     * @param videoParentDir 保存视频的文件夹路径
     * @param index          调用方所用到的拍摄index，index在回调中回传，调用方如不需要，可以给一个负数的数值
     * @param requestCode    startActivityForResult的requestCode
     */
    public static void launch(Activity activity, String videoParentDir, int index
            , int requestCode, boolean needShowNoticeDialog) {
        // Same as the six-argument launch, in portrait.
        launch(activity, videoParentDir, index, requestCode, needShowNoticeDialog, false);
    }

    /**
     * 拉起拍照视图
     *
     * @param activity       Activity
     * @param videoParentDir 保存视频的文件夹路径
     * @param index          调用方所用到的拍摄index，index在回调中回传，调用方如不需要，可以给一个负数的数值
     * @param requestCode    startActivityForResult的requestCode
     */
    public static void launch(Activity activity, String videoParentDir, int index
            , int requestCode, boolean needShowNoticeDialog, boolean isLandScape) {
        Intent intent = new Intent(activity, BatchVideoRecordActivity.class);
        intent.putExtra(INTENT_VIDEO_DIR, videoParentDir);
        intent.putExtra(INTENT_COLLECT_VIEW_INDEX, index);
        intent.putExtra(INTENT_SHOW_POSITION, needShowNoticeDialog);
        intent.putExtra(INTENT_LANDSCAPE, isLandScape);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // The orientation is fixed before setContentView picks the matching landscape or portrait
        // layout.
        setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the screen on while the activity is shown, for takes of up to three minutes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(isLandScape ? R.layout.cm_activity_video_record_land : R.layout.cm_activity_video_record_port);
        initView();
        initCamera();
        initOrientationListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The orientation and location listeners are on only between onResume and onPause.
        mOrientationListener.enable();
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
        // Leaving the screen mid-take ends it. A take under 2500 ms is deleted and mVideoBean is
        // cleared; a longer one goes on to the preview.
        if (mIsRecording) {
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("拍摄时间过短，请重新拍摄");
                stopRecordByUser();
                deleteTakenVideo();
                mVideoBean = null;
            } else {
                stopRecordByUser();
                startPreview();
            }
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera; normalBack may already have released it.
        mCamera.release();
        mVideoBean = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        onBackOp();
    }

    private void initData() {
        // The index defaults to -1 and is handed back unchanged in the result intent.
        mCollectViewIndex = getIntent().getIntExtra(INTENT_COLLECT_VIEW_INDEX, -1);
        mVideoParentDir = getIntent().getStringExtra(INTENT_VIDEO_DIR);
        needConfirmPosition = getIntent().getBooleanExtra(INTENT_SHOW_POSITION, false);
        isLandScape = getIntent().getBooleanExtra(INTENT_LANDSCAPE, false);
        // With no folder given, the default folder is emptied of earlier takes or created. A given
        // folder gets a trailing separator, so createVideoAbsPathName can just join strings:
        // "/sdcard/v" becomes "/sdcard/v/" + uuid + ".mp4".
        if (TextUtils.isEmpty(mVideoParentDir)) {
            mVideoParentDir = BatchVideoRecordActivity.DEFAULT_VIDEO_DIR;
            File file = new File(mVideoParentDir);
            if (file.exists()) {
                clearDir(file);
            } else {
                makeDir(file);
            }
        } else {
            if (!mVideoParentDir.endsWith(File.separator)) {
                mVideoParentDir += File.separator;
            }
            makeDir(new File(mVideoParentDir));
        }
    }

    private void initView() {
        mCameraTextureView = (AutoFitTextureView) findViewById(R.id.cameraTextureView);
        mIvTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        mIvFlash = (ImageView) findViewById(R.id.ivTitleFlash);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitleText);
        tvTitle.setText("拍摄视频");

        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvTip.setVisibility(View.GONE);
        mTvCounterDown = (TextView) findViewById(R.id.tvTimer);
        mIvRecordingRedDot = (ImageView) findViewById(R.id.ivRecordingDot);
        mBtnRecord = (Button) findViewById(R.id.btnRecord);
        arriveTipView = (LinearLayout) findViewById(R.id.tip_arrive);
        ivClose = (ImageView) findViewById(R.id.tip_close);
        btnArrive = (Button) findViewById(R.id.btn_arrive);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        rlTime = (LinearLayout) findViewById(R.id.rl_time);
        orientationErrorTv = (TextView) findViewById(R.id.orientation_error_tv);


        mIvTitleBack.setOnClickListener(mOnclickListener);
        mIvFlash.setOnClickListener(mOnclickListener);
        mBtnRecord.setOnClickListener(mOnclickListener);
        ivClose.setOnClickListener(mOnclickListener);

        // The arrive tip and its button appear only when the caller asked for position
        // confirmation, and only then is the button wired up.
        if (needConfirmPosition) {
            arriveTipView.setVisibility(View.VISIBLE);
            btnArrive.setVisibility(View.VISIBLE);
            btnArrive.setOnClickListener(mOnclickListener);

        }
        // Elapsed time is 180000 minus the time left. Once it reaches 2000 ms the button turns
        // into the red square that shows stopping is allowed. onFinish does nothing; the end at
        // the limit comes through onVideoRecordEnd.
        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                long elapsedTime = MAX_VIDEO_DURATION - millisUntilFinished;
                if (elapsedTime >= MIN_VIDEO_DURATION) {
                    mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                }
                mTvCounterDown.setText(TimeUtil.formatSeconds(elapsedTime / 1000));
                if (mIvRecordingRedDot.getVisibility() != View.VISIBLE) {
                    mIvRecordingRedDot.setVisibility(View.VISIBLE);
                } else {
                    mIvRecordingRedDot.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFinish() {

            }
        };
    }

    private void initCamera() {
        mCamera = new BusVideoCamera(this, mCameraTextureView, videoLifeCycle);
    }

    private void onBackOp() {
        // During a take with no confirmation attempt yet (count 0), the user confirms before
        // leaving. Failed attempts (count above 0) or a confirmed position (-1) skip the dialog.
        if (mIsRecording) {
            if (needConfirmPosition && positionConfirmCount == 0) {
                showNoticeDialog("是否确认退出？", new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                        onRecordingBackOp();
                    }
                });
            } else {
                onRecordingBackOp();
            }
        } else {
            normalBack();
        }
    }

    /**
     * Stops first, then checks the length. A short take is deleted and the screen closes with no
     * result set. Otherwise it waits for the camera to finish the file before normalBack.
     */
    private void onRecordingBackOp() {
        stopRecordByUser();
        if (isRecordingVideoTooShort()) {
            ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");
            deleteTakenVideo();
            finish();
        } else {
            LoadingHelper.startWait(this, getString(R.string.cm_video_saving), 300, new LoadingHelper.IWait() {
                @Override
                public boolean canQuitWait() {
                    return mCamera.isVideoEnd();
                }

                @Override
                public void onTimeUp() {
                    // Waits an extra 1000 ms when no file size is recorded yet, otherwise runs at
                    // once.
                    Constants.mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            normalBack();
                        }
                    }, mVideoBean == null || mVideoBean.getVideoFileSize() <= 0 ? 1000 : 0);
                }
            });
        }
    }

    /**
     * Releases the camera before finishing. A result is set only when the file is at least 1 KB;
     * otherwise the user sees a failure toast and the caller gets no result intent.
     */
    private void normalBack() {
        mCamera.release();
        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_COLLECT_VIEW_INDEX, mCollectViewIndex);
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_VIDEO_RESULT, mVideoBean);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        } else {
            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
        }
        finish();
    }

    /**
     * 因为异常的原因回退界面
     */
    private void exceptionBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Closes any open dialog first so only one exists. Cancel only closes it. The confirm listener
     * passed in must dismiss it itself, as both callers do.
     */
    private void showNoticeDialog(String msg, final OnAntiFastClickListener continueListener) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new CommonDialog(this, "未记录车站到站停靠位置\n" + msg);
        noticeDialog.setBtnString("取消", "确定").
                setBtnClickListener(new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                    }
                }, continueListener);
        noticeDialog.show();
    }

    private String createVideoAbsPathName(String videoName) {
        // Depends on initData having added a trailing separator to mVideoParentDir.
        return mVideoParentDir + videoName + ".mp4";
    }

    // 以KB为单位
    private long getVideoFileSize() {
        if (null != mVideoBean) {
            String videoUrl = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                File file = new File(videoUrl);
                if (file.exists()) {
                    return file.length() / 1024;
                }
            }
        }
        return 0;
    }

    private void deleteTakenVideo() {
        if (mVideoBean != null) {
            String videoUrl = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                File file = new File(videoUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void clickRecord() {
        // A first click starts a take. Later clicks are refused until 2500 ms have passed, then
        // stop the take, with a confirmation first when the position is unconfirmed.
        if (!mIsRecording) {
            startRecordByUser();
        } else if (isRecordingVideoTooShort()) {
            ToastUtil.toastStr("请至少拍摄2秒视频");
        } else if (needConfirmPosition && positionConfirmCount == 0) {
            showNoticeDialog("是否结束拍摄？", new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                    stopRecordByUser();
                    startPreview();
                }
            });
        } else {
            stopRecordByUser();
            startPreview();
        }
    }

    /**
     * 用户主动开启录制视频
     */
    private void startRecordByUser() {
        mIsRecording = true;
        // Starts the on-screen timer before the camera confirms, so the timer can run slightly
        // ahead of the file's start.
        mCountDownTimer.start();

        mVideoBean = new BatchVideoBean();
        // A new bean and a unique file name for each take; the previous bean is replaced.
        mVideoBean.setVideoUrl(createVideoAbsPathName(UUIDUtil.getUUID()));
        mCamera.startRecord(new VideoOptions().maxVideoDuration(MAX_VIDEO_DURATION).videoPath(mVideoBean.getVideoUrl())
                .enableAudio(false).suggestedFps(10).enableAudio(true));
        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey);
        // Disabled until onVideoRecordStart turns it back on.
        mBtnRecord.setEnabled(false);
        mIvRecordingRedDot.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.GONE);
        rlTime.setVisibility(View.VISIBLE);
    }

    private void stopRecordByUser() {
        mIsRecording = false;
        mCamera.stopRecord();
    }

    private boolean isRecordingVideoTooShort() {
        // Measured from the local start time set in onVideoRecordStart. For example, a check 2400
        // ms after start returns true and one at 2600 ms returns false.
        return mVideoBean != null && System.currentTimeMillis() - mVideoBean.getLocalStartTime() < MIN_VIDEO_DURATION + 500;
    }

    private void startPreview() {
        // Waits while showing the saving text until the camera reports the video ended. It then
        // opens the preview for a non-empty file, or shows a toast and closes otherwise.
        LoadingHelper.startWait(this, getString(R.string.cm_video_saving), 300, new LoadingHelper.IWait() {
            @Override
            public boolean canQuitWait() {
                return mCamera.isVideoEnd();
            }

            @Override
            public void onTimeUp() {
                Constants.mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
                            ShowVideoActivity.launch(BatchVideoRecordActivity.this, mVideoBean.getVideoUrl(), true, true, isLandScape, REQUEST_CODE_FROM_TAKE_VIDEO);
                        } else {
                            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                            finish();
                        }
                    }
                }, mVideoBean == null || mVideoBean.getVideoFileSize() <= 0 ? 1000 : 0);

            }
        });
    }

    private void resetViewStatus() {
        // Posted to the UI thread so it is safe from whatever thread the camera callback uses. The
        // record button's state follows the current orientation validity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountDownTimer.cancel();
                mTvCounterDown.setText(getResources().getString(R.string.cm_timer_reset));
                mBtnRecord.setBackgroundResource(isOrientationValid ? R.drawable.record_btn_bg_red : R.drawable.record_btn_bg_grey_disable);
                mBtnRecord.setEnabled(isOrientationValid);
                mIvRecordingRedDot.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
                rlTime.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FROM_TAKE_VIDEO:
                switch (resultCode) {
                    // Retry drops the take and goes back to ready-to-record. Save returns the bean
                    // through normalBack. Delete passes ShowVideoActivity's delete code on to the
                    // caller.
                    case ShowVideoActivity.RESULT_CODE_RETRY:
                        resetViewStatus();
                        mVideoBean = null;
                        break;
                    case ShowVideoActivity.RESULT_CODE_SAVE:
                        normalBack();
                        break;
                    case ShowVideoActivity.RESULT_CODE_DELETE:
                        setResult(ShowVideoActivity.RESULT_CODE_DELETE);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 定位位置重试
     */
    private void retryLocation() {
        // A position of exactly (0, 0) is treated as no fix.
        TencentLocation loc = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (loc.getLongitude() == 0 && loc.getLatitude() == 0) {
            lat = -1;
            lng = -1;
            positionConfirmCount++;
            // Up to three failures ask for a new take; from the fourth failure on, the user is
            // told to add a note on the collect page instead.
            if (positionConfirmCount > 3) {
                ToastUtil.toastStr("视频定位失败，请在采集页面备注");
            } else {
                ToastUtil.toastStr("视频定位失败，请重新拍摄");
            }
        } else {
            lat = loc.getLatitude();
            lng = loc.getLongitude();
            // The first success after any number of failures reports success and sets -1. Later
            // successes only report an update. For example, two failures then a success gives
            // count 2, then "成功", then -1.
            if (positionConfirmCount >= 0) {
                ToastUtil.toastStr("视频定位成功");
                positionConfirmCount = -1;
            } else if (positionConfirmCount == -1) {
                ToastUtil.toastStr("视频定位已更新");
            }
        }
    }

    private void switchFlashMode() {
        // The icon is chosen from the state before the toggle: flash that was on shows the off
        // icon.
        boolean mFlashMode = mCamera.isEnableFlash();
        mCamera.enableFlash(!mFlashMode);
        mIvFlash.setImageResource(mFlashMode ?
                R.drawable.cm_ic_flash_off : R.drawable.cm_ic_flash_on);
    }

    /**
     * 清空某个目录下的所有文件
     * 并不清空本身
     */
    private void clearDir(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                File[] deleteFiles = dir.listFiles();
                for (File deleteFile : deleteFiles) {
                    deepDeleteFile(deleteFile);
                }
            }
        }
    }

    /**
     * 递归删除整个目录
     */
    private void deepDeleteFile(File dir) {
        // Contents are deleted before the folder itself, since File.delete does not remove a
        // non-empty directory.
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                File[] deleteFiles = dir.listFiles();
                for (File deleteFile : deleteFiles) {
                    deepDeleteFile(deleteFile);
                }
            }
            dir.delete();
        } else {
            dir.delete();
        }
    }

    private void makeDir(File dir) {
        // mkdir creates only the last level, so the parent must already exist. On failure the
        // screen closes with RESULT_CANCELED.
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                ToastUtil.toastStr("视频保存路径创建失败");
                exceptionBack();
            }
        }
    }

    /**
     * 获取视频的真实播放时间单位：毫秒（ms）
     *
     * @param videoAbsPath
     * @return >0 代表有效值
     */
    private int getVideoRealDuration(String videoAbsPath) {
        // Returns -1 for an empty path or for any exception, for example when the duration
        // metadata is missing and parseInt fails.
        int videoDuration = -1;
        if (!TextUtils.isEmpty(videoAbsPath)) {
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(videoAbsPath);
                String retr_duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                videoDuration = Integer.parseInt(retr_duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoDuration;
    }

    /**
     * 位置更新监听器
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChange(TencentLocation loc) {
            // Samples are stamped with local time, the same clock onVideoRecordEnd trims against.
            if (mIsVideoRecording) {
                mVideoBean.getLocations().add(new Loc(System.currentTimeMillis(), loc.getLatitude(), loc.getLongitude(), loc.getDirection()));
            }
        }

        @Override
        public void onLocationGetError(int error) {

        }

        @Override
        public void onLocationStateChange(int state) {

        }
    };


    private void initOrientationListener() {
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int angle) {
                // Acts only in landscape mode. Angles 45 to 135 or 225 to 315 inclusive keep the
                // state valid, but it only becomes valid again strictly inside those ranges. So
                // 45, 135, 225 and 315 leave the current state as it is.
                if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                if (isLandScape) {
                    if ((angle <= 135 && angle >= 45) || (angle >= 225 && angle <= 315)) {
                        // 边界角度上不恢复可用状态
                        if (((angle > 225 && angle < 315) || (angle > 45 && angle < 135)) && !isOrientationValid) {
                            // During a take the button is left alone; resetViewStatus applies the
                            // validity when the take ends.
                            if (!mIsRecording) {
                                mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red);
                                mBtnRecord.setEnabled(true);
                            }
                            isOrientationValid = true;
                            mHandler.postDelayed(showErrorTipRunnable, 1000);
                        }
                    } else {
                        // Any angle outside both bands, such as 0 or 180, disables recording once,
                        // on the change from valid to invalid.
                        if (isOrientationValid) {
                            if (!mIsRecording) {
                                mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey_disable);
                                mBtnRecord.setEnabled(false);
                            }
                            isOrientationValid = false;
                            mHandler.postDelayed(showErrorTipRunnable, 1000);
                        }
                    }
                }
            }
        };
    }
}
