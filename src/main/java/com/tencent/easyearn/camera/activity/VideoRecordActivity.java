/*
 * Records a video into an .mp4 file through the camera wrapper, then hands the file to a preview
 * screen and returns the outcome to the caller. onCreate reads the intent, picks the layout for
 * the requested orientation and builds the camera. The record button, the back button and the
 * pause handler all funnel into stopRecordByUser followed by either startPreview or normalBack.
 * Shared fields carry the state between these paths and the camera callbacks: mIsRecording,
 * mVideoBean, positionConfirmCount, isOrientationValid and lat/lng. In landscape mode the record
 * button is disabled while the device is held upright.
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
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;

public class VideoRecordActivity extends BaseActivity {

    /**
     * Recordings under this length are rejected, but isRecordingVideoTooShort adds 500 ms, so the
     * real threshold is 2500 ms after the camera reports its start. The timer only uses 2000 ms to
     * switch the button to its stop shape.
     */
    private static final int MIN_VIDEO_DURATION = 2 * 1000;         //最短拍摄时长
    /**
     * Each 500 ms tick updates the clock and toggles the red dot, so the dot blinks with a
     * one-second period.
     */
    private static final int VIDEO_REFRESH_INTERVAL = 500;          //秒表刷新间隔

    /**
     * Used both as the countdown length and as the camera's maxVideoDuration. When the camera
     * stops by itself at this limit, onVideoRecordEnd still sees mIsRecording true and treats it
     * as a timeout.
     */
    private static final int MAX_VIDEO_DURATION = 3 * 60 * 1000;    //最长拍摄时长

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper. It
     * delays the orientation error tip.
     */
    private final Handler mHandler = new Handler();

    private AutoFitTextureView mCameraTextureView;                  //预览界面view
    private ImageView          mIvTitleBack;                        //返回
    private ImageView          mIvFlash;                            //闪光灯
    private TextView           mTvCounterDown;                      //秒表
    private TextView tvTip;
    private LinearLayout rlTime;
    private ImageView          mIvRecordingRedDot;                  //红点
    private Button             mBtnRecord;                          //拍摄
    private LinearLayout       arriveTipView;                       //未点击到站 tip
    private CommonDialog       noticeDialog;                   //通用弹窗
    private BusVideoCamera        mCamera;                             //视频拍摄
    private CountDownTimer     mCountDownTimer;
    private ImageView ivClose;
    private Button btnArrive;
    private TextView orientationErrorTv;

    private OrientationEventListener mOrientationListener;          //方向监听

    private String mVideoParentDir;

    public static final int REQUEST_CODE_FROM_TAKE_VIDEO = 300;

    /**
     * 外部可以自己设定保存目录
     */
    public static final String INTENT_VIDEO_DIR         = "video_dir";
    /**
     * 视频参数结果
     */
    public static final String INTENT_VIDEO_RESULT      = "video_result";
    /**
     * 采集项位置index
     */
    public static final String INTENT_COLLECT_VIEW_INDEX = "collect_view_index";


    /**
     * 是否需要确认位置
     */
    public static final String INTENT_SHOW_POSITION      = "show_position";

    public static final String INTENT_LANDSCAPE = "is_landscape";


    /**
     * Null until startRecordByUser creates it. It is reset to null when a recording is discarded,
     * retried or the activity is destroyed. Every size and duration check treats null as no usable
     * video.
     */
    private VideoBean mVideoBean                = null;

    private int       mCollectViewIndex         = -1; //采集项位置index
    private boolean   mIsRecording              = false;
    /**
     * Zero means the position was never confirmed. A positive value counts failed location
     * attempts, and -1 means a fix was obtained. The confirmation dialogs only appear while it is
     * exactly zero.
     */
    private int positionConfirmCount  = 0;

    /**
     * -1 stays as the value until a location is read, either by retryLocation or at the end of a
     * recording.
     */
    private double lat = -1;//纬度
    private double lng = -1;//经度
    /**
     * Evaluated once when the class loads and always ends with a slash. initData empties this
     * directory whenever the caller gives no directory.
     */
    public final static  String DEFAULT_VIDEO_DIR ="" + ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";

    private boolean needConfirmPosition = false;

    private boolean isLandScape = false;
    /**
     * Only changes in landscape mode, because the orientation listener returns at once in
     * portrait. Portrait sessions therefore always keep the button enabled.
     */
    private boolean isOrientationValid = true;

    /**
     * Convenience overload that always asks for portrait mode.
     */
    public static void launch(Activity activity, String videoDir,
                              int collectViewIndex, int requestCode,
                              boolean needConfirmPosition) {
        launch(activity, videoDir, collectViewIndex, requestCode, needConfirmPosition, false);
    }

    public static void launch(Activity activity, String videoDir,
                              int collectViewIndex, int requestCode,
                              boolean needConfirmPosition, boolean isLandScape) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(INTENT_VIDEO_DIR, videoDir);
        intent.putExtra(INTENT_COLLECT_VIEW_INDEX, collectViewIndex);
        intent.putExtra(INTENT_SHOW_POSITION, needConfirmPosition);
        intent.putExtra(INTENT_LANDSCAPE, isLandScape);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData must run first, because isLandScape comes from the intent and chooses both the
        // orientation and the layout.
        setRequestedOrientation(isLandScape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(isLandScape ? R.layout.cm_activity_video_record_land : R.layout.cm_activity_video_record_port);
        initView();
        initCamera();
        // Created after initView because its callback touches mBtnRecord. It is only enabled
        // between onResume and onPause.
        mOrientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                LogUtils.i("PictureRecordActivity", "orientation: " + orientation);

                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || !isLandScape) {
                    return;
                }

                // Degrees near 0 or 180 mean the device is held upright or upside down. For
                // example, 10 or 200 count as not landscape, while 90 or 270 count as landscape.
                // Readings of exactly 45, 135, 225 or 315 match neither branch and leave the state
                // unchanged.
                if (orientation > 315 || orientation < 45 || (orientation > 135 && orientation < 225)) {
                    //非横屏
                    if (isOrientationValid) {
                        // While recording, the button stays usable so the user can still stop the
                        // video.
                        if (!mIsRecording) {
                            mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey_disable);
                            mBtnRecord.setEnabled(false);
                        }
                        isOrientationValid = false;
                        // The tip appears after one second. The runnable re-reads
                        // isOrientationValid when it runs, so turning back within that second
                        // shows nothing.
                        mHandler.postDelayed(showErrorTipRunnable, 1000);
                    }
                    return;
                }

                //横屏
                if ((orientation > 225 && orientation < 315 || orientation > 45 && orientation < 135)
                        && !isOrientationValid) {
                    if (!mIsRecording) {
                        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red);
                        mBtnRecord.setEnabled(true);
                    }
                    isOrientationValid = true;
                    // Posts the same runnable; since the flag is now true, it hides the tip.
                    mHandler.postDelayed(showErrorTipRunnable, 1000);
                }
            }
        };



    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.enable();
    }

    /**
     * Going to the background ends any recording. A clip that is too short is stopped and deleted;
     * otherwise it is stopped and sent to the preview.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
        if (mIsRecording) {
            // Checked through mVideoBean's start time, so the result does not depend on
            // stopRecordByUser having run.
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("拍摄时间过短，请重新拍摄");
                stopRecordByUser();
                deleteTakenVideo();
                mVideoBean = null;
                return;
            }
            //拍摄中切到后台自动进预览页
            stopRecordByUser();
            startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Reads the launch extras. The default directory is emptied of earlier files. A caller's
     * directory only gets a trailing separator and is created if needed, never cleared.
     */
    private void initData() {
        mCollectViewIndex = getIntent().getIntExtra(INTENT_COLLECT_VIEW_INDEX, -1);
        mVideoParentDir = getIntent().getStringExtra(INTENT_VIDEO_DIR);
        needConfirmPosition = getIntent().getBooleanExtra(INTENT_SHOW_POSITION, false);
        isLandScape =getIntent().getBooleanExtra(INTENT_LANDSCAPE, false) ;
        //如果外部没有指定目录采用内部的
        if (TextUtils.isEmpty(mVideoParentDir)) {
            mVideoParentDir = DEFAULT_VIDEO_DIR;
            File file = new File(mVideoParentDir);
            if (file.exists()) {
                clearDir(file);
            } else {
                makeDir(file);
            }
        } else {
            // The separator matters because createVideoAbsPathName simply concatenates the
            // directory, the file name and ".mp4".
            if (!mVideoParentDir.endsWith(File.separator)) {
                mVideoParentDir += File.separator;
            }
            makeDir(new File(mVideoParentDir));
        }

    }

    private void initView() {
        mCameraTextureView = (AutoFitTextureView) findViewById(R.id.cameraTextureView);
        mIvTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        mIvFlash = (ImageView) findViewById(R.id.ivTitleFlash);;
        TextView mTvTitle = (TextView) findViewById(R.id.tvTitleText);
        mTvTitle.setText("拍摄视频");
        mTvCounterDown = (TextView) findViewById(R.id.tvTimer);
        mIvRecordingRedDot= (ImageView) findViewById(R.id.ivRecordingDot);
        mBtnRecord= (Button) findViewById(R.id.btnRecord);
        arriveTipView= (LinearLayout) findViewById(R.id.tip_arrive);
        ivClose = (ImageView) findViewById(R.id.tip_close);
        btnArrive= (Button) findViewById(R.id.btn_arrive);
        tvTip =findViewById(R.id.tv_tip);
        rlTime =findViewById(R.id.rl_time);
        orientationErrorTv= findViewById(R.id.orientation_error_tv);
        mIvTitleBack.setOnClickListener(mOnclickListener);
        mIvFlash.setOnClickListener(mOnclickListener);
        mBtnRecord.setOnClickListener(mOnclickListener);
        ivClose.setOnClickListener(mOnclickListener);
        if(needConfirmPosition){
            arriveTipView.setVisibility(View.VISIBLE);
            btnArrive.setVisibility(View.VISIBLE);
            btnArrive.setOnClickListener(mOnclickListener);
        }
        // Counts down over the full maximum. Elapsed time is MAX_VIDEO_DURATION minus
        // millisUntilFinished. For example, 177500 left gives 2500 elapsed: the button turns
        // square and the clock shows 2 seconds after integer division. onFinish is empty because
        // the camera's own maximum ends the recording.
        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                long elapsedTime = MAX_VIDEO_DURATION - millisUntilFinished;
                if (elapsedTime >= MIN_VIDEO_DURATION) {
                    mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                }
                elapsedTime /= 1000;
                mTvCounterDown.setText(TimeUtil.formatSeconds(elapsedTime));
                //小红点闪烁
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

    /**
     * While recording with an unconfirmed position, the user must confirm before leaving. When not
     * recording, the activity returns whatever mVideoBean holds.
     */
    private void onBackOp() {
        if (mIsRecording) {
            if (needConfirmPosition && positionConfirmCount == 0) {
                //未定位
                showNoticeDialog("是否确认退出？", new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View view) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                        onRecordingBackOp();
                    }
                });
            } else {
                onRecordingBackOp();
            }
        } else {
            //直接返回
            normalBack();
        }
    }

    /**
     * 拍摄中按返回
     */
    private void onRecordingBackOp() {
        // Stops first so the camera can finish writing while the user sees the toast or the saving
        // prompt.
        stopRecordByUser();
        //录制时长过短，则当作没有处理
        if (isRecordingVideoTooShort()) {
            ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");
            deleteTakenVideo();
            finish();
        } else {
            // Shows a saving prompt whose wait is governed by the callbacks below: canQuitWait
            // asks whether the camera has finished the video, and onTimeUp continues.
            LoadingHelper.startWait(VideoRecordActivity.this, getString(R.string
                    .cm_video_saving), 300L, new LoadingHelper.IWait() {

                @Override
                public boolean canQuitWait() {
                    return mCamera.isVideoEnd();
                }

                @Override
                public void onTimeUp() {
                    //文件还没保存完成，有可能大小为0
                    long wait = mVideoBean == null || mVideoBean.getVideoFileSize() <= 0 ? 1000 : 0;
                    Constants.mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            normalBack();
                        }
                    }, wait);
                }
            });
        }
    }

    /**
     * 正常返回
     */
    private void normalBack() {
        // The result is RESULT_OK with the item index and the serialized bean only when the stored
        // size is above zero. Otherwise the activity shows a toast and finishes without setting a
        // result.
        mCamera.release();
        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
            mVideoBean.setLat(lat);
            mVideoBean.setLng(lng);
            Intent intent = new Intent();
            intent.putExtra(INTENT_COLLECT_VIEW_INDEX, mCollectViewIndex);
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_VIDEO_RESULT, mVideoBean);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
        }
        finish();
    }

    /**
     * 异常返回
     */
    private void exceptionBack() {
        // Used when the video directory cannot be created.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Replaces any dialog already showing so only one is open. The cancel button just closes it,
     * and the caller's confirm listener must dismiss it and clear the field itself.
     */
    private void showNoticeDialog(String msg, final OnAntiFastClickListener clickListener) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new CommonDialog(this, "未记录车站到站停靠位置\n" + msg);
        noticeDialog.setBtnString("取消", "确定").setBtnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
        }, clickListener);
        noticeDialog.show();
    }

    /**
     * For example, directory "/a/tempPic/" and name "u1" give "/a/tempPic/u1.mp4".
     */
    private String createVideoAbsPathName(String fileName) {
        return mVideoParentDir + fileName + ".mp4";
    }

    /**
     * Returns the size in whole KiB, with integer division. A file smaller than 1024 bytes yields
     * 0, which normalBack and startPreview treat as a failed recording. A missing bean, path or
     * file also yields 0.
     */
    private long getVideoFileSize() {
        if (mVideoBean != null) {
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

    /**
     * Removes the current clip's file if it exists. mVideoBean is left for the caller to clear.
     */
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

    /**
     * 用户点击录制开始或停止
     */
    private void clickRecord() {
        if (!mIsRecording) {
            startRecordByUser();
        } else {
            // A stop pressed too early is ignored and recording continues.
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("请至少拍摄2秒视频");
                return;
            }
            //是否需要确认位置
            if (needConfirmPosition && positionConfirmCount == 0) {
                showNoticeDialog("是否结束拍摄？", new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View view) {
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
    }

    /**
     * 用户点击开始录制
     */
    private void startRecordByUser() {
        // Sets the flag before starting the camera, so a later end callback can tell a timeout
        // from a user stop. A new UUID file name is used each time. The button stays disabled
        // until onVideoRecordStart re-enables it, so a stop cannot come before the start time is
        // recorded.
        mIsRecording = true;
        mCountDownTimer.start();
        mVideoBean = new VideoBean();
        mVideoBean.setVideoUrl(createVideoAbsPathName(UUIDUtil.getUUID()));
        mCamera.startRecord(new VideoOptions()
                .maxVideoDuration(MAX_VIDEO_DURATION)
                .videoPath(mVideoBean.getVideoUrl())
                .enableAudio(false)
                .suggestedFps(10));
        //更新UI
        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey);
         mBtnRecord.setEnabled(false);
        mIvRecordingRedDot.setVisibility(View.VISIBLE);//显示小红点
        tvTip.setVisibility(View.GONE);
        rlTime.setVisibility(View.VISIBLE);
    }

    /**
     * 用户点击停止录制
     */
    private void stopRecordByUser() {
        // Clears the flag before stopping, so onVideoRecordEnd does not take this stop for a
        // timeout and open a second preview.
        mIsRecording = false;
        mCamera.stopRecord();

    }

    /**
     * 拍视频时间太短
     */
    private boolean isRecordingVideoTooShort() {
        // For example, a start time t and the current time t+2400 give 2400 < 2500, so the clip is
        // too short. With no bean the answer is false.
        return mVideoBean != null && System.currentTimeMillis() - mVideoBean.getLocalStartTime() < (MIN_VIDEO_DURATION + 500);
    }

    /**
     * 开启预览
     */
    private void startPreview() {

        // Waits for the camera to finish, then opens the preview for a file with a positive size,
        // or shows a toast and finishes. The 1000 ms extra delay applies while the size is still
        // unknown, as in onRecordingBackOp.
        LoadingHelper.startWait(VideoRecordActivity.this, getString(R.string
                .cm_video_saving), 300L, new LoadingHelper.IWait() {

            @Override
            public boolean canQuitWait() {
                return mCamera.isVideoEnd();
            }

            @Override
            public void onTimeUp() {
                //文件还没保存完成，有可能大小为0
                long wait = mVideoBean == null || mVideoBean.getVideoFileSize() <= 0 ? 1000 : 0;
                Constants.mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
                            mVideoBean.setLat(lat);
                            mVideoBean.setLng(lng);
                            ShowVideoActivity.launch(VideoRecordActivity.this, mVideoBean.getVideoUrl(),
                                    true, true, isLandScape, REQUEST_CODE_FROM_TAKE_VIDEO);
                        } else {
                            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                            finish();
                        }
                    }
                }, wait);
            }
        });
    }

    /**
     * 视频生命周期回调
     */
    private BusVideoCamera.IVideoLifeCycle videoLifeCycle = new BusVideoCamera.IVideoLifeCycle() {

        /**
         * 视频开始回调
         */
        @Override
        public void onVideoRecordStart() {

            // Start times come from this callback rather than from the button press, so the
            // duration checks measure actual recording. The button is enabled again only here.
            if (mVideoBean != null) {
                //记录开始拍摄的时间
                mVideoBean.setLocalStartTime(System.currentTimeMillis());
                TencentLocation mapLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
                mVideoBean.setGpsStartTime(mapLocation.getTime());
                //重置状态,用户可以停止拍摄
                mBtnRecord.setEnabled(true);
            }
        }

        /**
         * 视频结束回调
         */
        @Override
        public void onVideoRecordEnd(String thumbPath) {
            // Runs before the null check so the interface resets even after a recording was
            // discarded.
            resetViewStatus();
            if (mVideoBean == null) {
                return;
            }
            TencentLocation mapLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
            //计算结束的时间
            int duration = getVideoRealDuration(mVideoBean.getVideoUrl());
            if (duration > 0) {
                mVideoBean.setLocalEndTime(mVideoBean.getLocalStartTime() + duration);
                mVideoBean.setGpsEndTime(mVideoBean.getGpsStartTime() + duration);
            } else {
                mVideoBean.setLocalEndTime(System.currentTimeMillis());
                mVideoBean.setGpsEndTime(mapLocation.getTime());
            }
            // The position read at the end overwrites any coordinates stored earlier by
            // retryLocation.
            lat = mapLocation.getLatitude();
            lng = mapLocation.getLongitude();
            mVideoBean.setLat(lat);
            mVideoBean.setLng(lng);
            // Stored in KiB. A value of zero makes the return and preview paths report a failure.
            mVideoBean.setVideoFileSize(getVideoFileSize());
            //判断当前是否在录视频
            if (mIsRecording) {
                //录制时间到上限后，退要刷新界面
                Log.e("video", "录制超时,自动停止录制");
                mIsRecording = false;
                ToastUtil.toastStr("拍摄时间过长，将自动结束拍摄");
                startPreview();
            }
        }
    };



    /**
     * Routes clicks from all the title, record and tip views through one listener. The listener's
     * anti-fast-click handling may ignore repeated taps.
     */
    private OnAntiFastClickListener mOnclickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View view) {
            int id = view.getId();
            if (id == R.id.ivTitleBack) {
                onBackOp();
            } else if (id == R.id.ivTitleFlash) {
                switchFlashMode();
            } else if (id == R.id.btnRecord) {
                clickRecord();
            } else if (id == R.id.tip_close) {
                //点击未到站关闭
                arriveTipView.setVisibility(View.GONE);
            } else if (id == R.id.btn_arrive) {
                //点击未到站
                arriveTipView.setVisibility(View.GONE);
                retryLocation();
            }
        }
    };

    /**
     * 恢复录制前的界面状态
     */
    private void resetViewStatus() {
        // Runs on the UI thread whichever thread calls it, since onVideoRecordEnd calls it from a
        // camera callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountDownTimer.cancel();
                mTvCounterDown.setText(getResources().getString(R.string.cm_timer_reset));//恢复00：00
                // After recording, the button follows the orientation state, so in landscape it
                // stays disabled while the device is upright.
                mBtnRecord.setBackgroundResource(isOrientationValid ? R.drawable.record_btn_bg_red : R.drawable.record_btn_bg_grey_disable);//恢复按钮状态
                mBtnRecord.setEnabled(isOrientationValid);
                mIvRecordingRedDot.setVisibility(View.GONE);//隐藏小红点
                tvTip.setVisibility(View.VISIBLE);
                rlTime.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delete passes the delete code back and finishes. Save returns the video through
        // normalBack. Retry resets the interface and drops the bean while the file stays on disk.
        if(requestCode == REQUEST_CODE_FROM_TAKE_VIDEO){
            switch (resultCode){
                case ShowVideoActivity.RESULT_CODE_DELETE:
                    setResult(ShowVideoActivity.RESULT_CODE_DELETE);
                    finish();
                    break;
                case ShowVideoActivity.RESULT_CODE_SAVE:
                    normalBack();
                    break;
                case ShowVideoActivity.RESULT_CODE_RETRY:
                    resetViewStatus();
                    mVideoBean = null;
                    break;
            }
        }
    }

    /**
     * 重试定位
     */
    private void retryLocation(){
        // A latitude and longitude of 0/0 is treated as no fix. Each failure clears the
        // coordinates and raises the counter, and from the fourth failure the toast asks for a
        // note on the collection page instead.
        TencentLocation mapLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if(mapLocation.getLongitude() == 0 && mapLocation.getLatitude() == 0){
            lat = -1;
            lng = -1;
            positionConfirmCount++;

            if(positionConfirmCount > 3){
                ToastUtil.toastStr("视频定位失败，请在采集页面备注");
            }else {
                ToastUtil.toastStr("视频定位失败，请重新拍摄");
            }
        }else {
            lat = mapLocation.getLatitude();
            lng = mapLocation.getLongitude();
            // Any count of zero or more, including earlier failures, becomes -1 on the first
            // success. Later successes only report an update.
            if(positionConfirmCount >= 0){
                ToastUtil.toastStr("视频定位成功");
                positionConfirmCount = -1;
            }else if(positionConfirmCount == -1){
                ToastUtil.toastStr("视频定位已更新");
            }
        }
    }

    /**
     * 获取视频真实拍摄时长
     */
    private   int  getVideoRealDuration(String videoPath){
        // Returns the duration in milliseconds from the file's metadata. Any exception, such as an
        // unreadable file or a missing value failing to parse, returns -1, as does an empty path.
        if(!TextUtils.isEmpty(videoPath)){
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoPath);
                return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return -1;
    }

    /**
     * 开启关闭闪光灯
     */
    private void switchFlashMode() {
        // The icon is chosen from the state before the toggle. When the flash was on, it is now
        // off and the flash-off icon is shown.
        boolean enableFlash = mCamera.isEnableFlash();
        mCamera.enableFlash(!enableFlash);
        mIvFlash.setImageResource(enableFlash ? R.drawable.cm_ic_flash_off : R.drawable.cm_ic_flash_on);
    }

    /**
     * Deletes the contents but keeps the directory itself. Missing, non-directory or empty paths
     * are left alone.
     */
    private void clearDir(File parent) {
        if (!parent.exists() || !parent.isDirectory()) {
            return;
        }
        File[] files = parent.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : parent.listFiles()) {
            deepDeleteFile(file);
        }
    }

    /**
     * Deletes children before their directory, because File.delete does not remove a directory
     * that still holds entries.
     */
    private void deepDeleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : file.listFiles()) {
                    deepDeleteFile(file1);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * mkdir creates only the last path level, so the parent must already exist. A failure shows a
     * toast and ends the activity as cancelled.
     */
    private void makeDir(File file) {
        if (file.exists()) {
            return;
        }
        if (!file.mkdir()) {
            ToastUtil.toastStr("视频保存路径创建失败");
            exceptionBack();
            return;
        }
    }

    /**
     * Reads isOrientationValid when it runs, so the one-second delay acts as a debounce for the
     * tip.
     */
    private final Runnable showErrorTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isOrientationValid && (orientationErrorTv != null)) {
                orientationErrorTv.setVisibility(View.VISIBLE);
            } else {
                orientationErrorTv.setVisibility(View.GONE);
            }
        }
    };
}
