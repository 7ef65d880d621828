/*
 * Runs a screen that records one silent video for an order, checks it, and returns it to the
 * caller as a VideoBean. The user starts and stops the recording with a single button. The camera
 * wrapper reports start and end through a lifecycle callback, and that callback, the click
 * handlers, the activity lifecycle and the back handling all share the flags mIsRecording,
 * isVideoRecordStart and isVideoHandleEndComp. Stopping waits on a loading helper until the camera
 * reports the video ended and the end callback has filled in duration and size. The video then
 * opens in a preview screen, whose result decides between returning the video, retaking it or
 * passing a result code on. An optional prompt records the stop position, and its coordinates are
 * copied into the bean before it is returned.
 */
package com.tencent.easyearn.bus.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.BusVideoCamera;
import com.tencent.easyearn.bus.camera.model.VideoBean;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;

/**
 * 视频录制
 */
public class VideoRecordActivity extends Activity {

    /**
     * Tick period of the recording timer in milliseconds; the red dot flips visibility on each
     * tick, so it shows for 500 ms and hides for 500 ms.
     */
    private static final int VIDEO_REFRESH_INTERVAL = 500;
    /**
     * 180000 ms, used both as the countdown length and as the camera's own maximum duration, so
     * the timer and the recorder stop at the same limit.
     */
    private static final int MAX_VIDEO_DURATION = 3 * 60 * 1000;
    private static final int MIN_VIDEO_DURATION = 3 * 1000;
    private static final int MIN_VIDEO_SIZE = 1000;

    // Intent 参数
    public static final String INTENT_VIDEO_RESULT = "video_result";
    public static final String INTENT_ORDER_ID = "order_id";
    public static final String INTENT_COLLECT_VIEW_INDEX = "collect_view_index";
    public static final String INTENT_VIDEO_DIR = "video_dir";
    public static final String INTENT_SHOW_POSITION = "show_position";

    /**
     * Built once when the class loads, so ContextHolder must already hold the application context;
     * the trailing slash lets file names be appended directly.
     */
    public static final String DEFAULT_VIDEO_DIR = ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";

    /**
     * Sent 4000 ms after a record request and cancelled when the start callback arrives or
     * recording is stopped, so it only fires if the camera never reports a start.
     */
    public static final int MSG_RECORD_TIME_OUT = 1;

    public static final int REQUEST_CODE_FROM_TAKE_VIDEO = 300;

    /**
     * 录制视频
     *
     * @param activity       the activity
     * @param orderId        订单id
     * @param videoParentDir the video parent dir
     * @param collectViewIndex the collect view index
     * @param requestCode       请求code
     * @param showPosition 是否弹出定位
     */
    public static void launch(Activity activity, long orderId, String videoParentDir, int collectViewIndex, int requestCode, boolean showPosition) {

        // Every extra is read back in initData with its own default, so callers may pass a null or
        // empty directory to get the default one.
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        intent.putExtra(INTENT_VIDEO_DIR, videoParentDir);
        intent.putExtra(INTENT_COLLECT_VIEW_INDEX, collectViewIndex);
        intent.putExtra(INTENT_SHOW_POSITION, showPosition);

        activity.startActivityForResult(intent, requestCode);
    }

    public static final String TAG = "VideoRecord";
    // 界面控件
    private AutoFitTextureView mCameraTextureView; // 预览视图
    private String mVideoParentDir; //视频保存路径
    private ImageView mIvTitleBack; //标题返回按钮
    private ImageView mIvFlash; //闪光灯按钮
    private TextView mTvCounterDown; //录制中计时displayer
    private ImageView mIvRecordingRedDot; //录制中闪动红点
    private Button mBtnRecord;
    private LinearLayout arriveTipView;
    private ImageView ivClose;
    private Button btnArrive;

    // 视频相关
    private BusVideoCamera mCamera; // 录像camera
    /**
     * Counts up to MAX_VIDEO_DURATION; it is started only from the start callback, not from the
     * click, so the display begins when recording really begins.
     */
    private CountDownTimer mCountDownTimer; // 录制计时器

    private VideoBean mVideoBean = null; //视频bean
    private int mCollectViewIndex = -1;

    /**
     * Set when the user asks to record and cleared on any stop; if it is still true when the end
     * callback runs, the recording was ended by the camera, not by the user.
     */
    private boolean mIsRecording = false; //标识是否正在录制
    private boolean isBackHandling = false;
    /**
     * 0 means the position was never confirmed, -1 means it was confirmed at least once, and a
     * positive value counts failed attempts; only 0 triggers the confirm dialogs.
     */
    private int positionConfirmCount = 0;
    /**
     * Stay -1 until a location is obtained, and are reset to -1 after a failed attempt; they are
     * copied into the bean only when the result is returned or previewed.
     */
    private double lat = -1;
    private double lng = -1;
    private boolean needConfirmPosition = false;
    // 视频录制结束回调后处理是否完成，用于等待录制真正结束后再退出或预览
    private boolean isVideoHandleEndComp = false;
    /**
     * True only between the camera's start callback and the end of the delayed end handling; stop
     * paths that find it false treat the take as having produced no video.
     */
    private boolean isVideoRecordStart = false;

    private long orderID = 0;

    private CommonDialog noticeDialog;

    /**
     * Created on the main thread during construction, so the timeout message runs on the UI
     * thread; it stops the camera, deletes any partial file and closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RECORD_TIME_OUT) {
                // 录制可能出现异常，释放相关资源
                stopRecordByUser();
                deleteTakenVideo();
                ToastUtil.toastStr("相机启动失败，请重新拍摄");
                VideoRecordActivity.this.finish();
            }
        }
    };

    // 视频录制生命周期
    private BusVideoCamera.IVideoLifeCycle videoLifeCycle = new BusVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
            UploadLog.d(orderID, TAG, "onVideoRecordStart-------------->");
            // The start arrived in time, so the pending timeout must not fire mid-recording.
            handler.removeMessages(MSG_RECORD_TIME_OUT);
            isVideoRecordStart = true;
            //开始计时
            mCountDownTimer.start();
            //每次视频录制启动前，均需要复位视频录制同步标识
            isVideoHandleEndComp = false;
            // 设置视频开始时间
            if (mVideoBean != null) {
                // Replaces the time preset in startRecordByUser with the moment recording actually
                // began; the GPS time is 0 when no location is known.
                mVideoBean.setLocalStartTime(System.currentTimeMillis());
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                mVideoBean.setGpsStartTime(location != null ? location.getTime() : 0);
            }
        }

        @Override
        public void onVideoRecordEnd(String videoSnapshot) {
            UploadLog.d(orderID, TAG, "onVideoRecordEnd-------------->");
            // 延时处理录制结束
            Constants.mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetViewStatus();

                    if (mVideoBean == null) {
                        // No bean means the take was already discarded (for example too short in
                        // onPause), so only the flags are settled, which lets any pending wait
                        // finish.
                        isVideoHandleEndComp = true;
                        mIsRecording = false;
                        return;
                    }
                    // 视频结束时间设置
                    int videoRealDuration = getVideoRealDuration(mVideoBean.getVideoUrl());
                    if (videoRealDuration > 0) {
                        // End times are derived from the real length, e.g. local start 1000 and a
                        // 5200 ms file give local end 6200, and the GPS end is shifted by the same
                        // 5200.
                        mVideoBean.setLocalEndTime(mVideoBean.getLocalStartTime() + videoRealDuration);
                        mVideoBean.setGpsEndTime(mVideoBean.getGpsStartTime() + videoRealDuration);
                    } else {
                        // Fallback when no duration could be read: wall-clock now and the current
                        // location time, or 0 if there is no location.
                        mVideoBean.setLocalEndTime(System.currentTimeMillis());
                        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                        mVideoBean.setGpsEndTime(location != null ? location.getTime() : 0);
                    }

                    // Stored even when it is -1, so isVideoValid will later reject such a take.
                    mVideoBean.setVideoDuration(videoRealDuration);
                    mVideoBean.setVideoFileSize(getVideoFileSize());

                    UploadLog.d(orderID, TAG, "onVideoRecordEnd videoRealDuration：" + mVideoBean.getVideoDuration() + "，"
                            + " getVideoFileSize：" + mVideoBean.getVideoFileSize());

                    // Setting this releases any loading wait whose condition also needs the
                    // camera's end flag.
                    isVideoHandleEndComp = true;
                    isVideoRecordStart  = false;

                    // 若此时仍在录制，说明录制超时自动结束
                    if (mIsRecording) {
                        Log.e("video", "录制超时,自动停止录制");
                        mIsRecording = false;
                        ToastUtil.toastStr("拍摄时间过长，将自动结束拍摄");
                        startPreview();
                    }
                }
            }, 200);
        }
    };

    //点击listener
    private OnAntiFastClickListener mOnclickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View v) {
            int id = v.getId();
            // The listener is shared by every clickable view, so the branch is chosen by view id.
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
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                if (location != null) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    // Any non-negative count, including earlier failures, turns into the confirmed
                    // state -1; once at -1, later successes only refresh the coordinates.
                    if (positionConfirmCount >= 0) {
                        // 第一次上车
                        ToastUtil.toastStr("定位成功");
                        positionConfirmCount = -1;
                    } else if (positionConfirmCount == -1) {
                        // 到站手动重新定位
                        ToastUtil.toastStr("定位已更新");
                    }
                } else {
                    lat = -1;
                    lng = -1;
                    // Each failure raises the count, so from the fourth failure the message
                    // changes to asking for a note on the collection screen.
                    positionConfirmCount = positionConfirmCount + 1;
                    if (positionConfirmCount > 3) {
                        ToastUtil.toastStr("定位失败，请在采集页面备注");
                    } else {
                        ToastUtil.toastStr("定位失败，请重试操作");
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化保持亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bus_activity_video_record);
        // Data must come first: initData may finish the activity if the directory cannot be made,
        // and initView relies on needConfirmPosition.
        initData();
        initView();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        orderID = intent.getLongExtra(INTENT_ORDER_ID, 0);
        mCollectViewIndex = intent.getIntExtra(INTENT_COLLECT_VIEW_INDEX, -1);
        mVideoParentDir = intent.getStringExtra(INTENT_VIDEO_DIR);
        needConfirmPosition = intent.getBooleanExtra(INTENT_SHOW_POSITION, false);
        // The default directory is shared scratch space, so leftover files from earlier runs are
        // deleted; a directory supplied by the caller is only created, never emptied.
        if (TextUtils.isEmpty(mVideoParentDir)) {
            mVideoParentDir = DEFAULT_VIDEO_DIR;
            File videoDir = new File(mVideoParentDir);
            if (videoDir.exists()) {
                // 清空默认目录中残留的文件
                clearDir(videoDir);
            } else {
                makeDir(videoDir);
            }
        } else {
            // createVideoAbsPathName concatenates the directory and the file name directly, so the
            // separator must be present.
            if(!mVideoParentDir.endsWith(File.separator)) {
                mVideoParentDir = mVideoParentDir + File.separator;
            }
            makeDir(new File(mVideoParentDir));
        }
    }
    /**
     * 初始化界面
     */
    private void initView() {
        mCameraTextureView = findViewById(R.id.cameraTextureView);
        mIvTitleBack = findViewById(R.id.ivTitleBack);
        mIvFlash = findViewById(R.id.ivTitleFlash);
        ((TextView) findViewById(R.id.tvTitleText)).setText("拍摄视频");
        mTvCounterDown = findViewById(R.id.tvTimer);
        mIvRecordingRedDot = findViewById(R.id.ivRecordingDot);
        mBtnRecord = findViewById(R.id.btnRecord);
        arriveTipView = findViewById(R.id.tip_arrive);
        ivClose = findViewById(R.id.tip_close);
        btnArrive = findViewById(R.id.btn_arrive);

        mIvTitleBack.setOnClickListener(mOnclickListener);
        mIvFlash.setOnClickListener(mOnclickListener);
        mBtnRecord.setOnClickListener(mOnclickListener);
        ivClose.setOnClickListener(mOnclickListener);
        // The arrival prompt and its confirm button are shown only when the caller asked for
        // position confirmation; otherwise btnArrive gets no listener.
        if (needConfirmPosition) {
            arriveTipView.setVisibility(View.VISIBLE);
            btnArrive.setVisibility(View.VISIBLE);
            btnArrive.setOnClickListener(mOnclickListener);
        }
        //定时器
        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds, e.g. 175000 left gives 5000 elapsed: that is past 4000, so
                // the button turns square, and 5 seconds are passed to the formatter.
                long secondsFinished = MAX_VIDEO_DURATION - millisUntilFinished;
                if (secondsFinished > 4000) {
                    //方形按钮
                    mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                }
                //时间
                mTvCounterDown.setText("00:" + TimeUtil.formatSeconds(secondsFinished / 1000));
                //红点闪动
                if (mIvRecordingRedDot.getVisibility() != View.VISIBLE) {
                    mIvRecordingRedDot.setVisibility(View.VISIBLE);
                } else {
                    mIvRecordingRedDot.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {

            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The camera is created on the first resume only; later resumes reuse the same instance.
        initCamera();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //如果正在录制，停止录制
        if (mIsRecording) {

            // A record request was made but the camera never reported a start, so there is no
            // usable file.
            if (!isVideoRecordStart) {
                // 异常，无视频
                deleteTakenVideo();
                ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                finish();
                return;
            }

            //添加判断，录制时间足够才保存录制
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("拍摄时间过短，请重新拍摄");
                stopRecordByUser();
                //删除已录视频文件
                deleteTakenVideo();
                // Clearing the bean makes the later end callback skip filling in the discarded
                // take.
                mVideoBean = null;
                UploadLog.d(orderID, TAG, "onPause stopRecordByUser mVideoBean = null-------------->");
                return;
            }

            stopRecordByUser();
            startPreview();
        }
    }
    private void initCamera() {
        if (mCamera == null) {
            mCamera = new BusVideoCamera(this, mCameraTextureView, videoLifeCycle);
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses less than 1000 ms apart are ignored on top of the isBackHandling guard.
        if (Utils.isFastDoubleClick(1000)) {
            return;
        }
        onBackOp();
    }
    /**
     * 返回键
     */
    private synchronized void onBackOp() {
        // Set once and cleared only by the dialog's cancel button, so after any other path starts
        // there is no second back handling; each of those paths leads to finishing the activity.
        if (isBackHandling) {
            // 正在处理返回问题
            return;
        }

        isBackHandling = true;

        if (mIsRecording) {
            // The confirm dialog appears only while no position was ever confirmed and no attempt
            // has failed (count exactly 0).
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

    private void onRecordingBackOp() {
        //当前处于录制状态，则停止录制，并取消拍摄
        stopRecordByUser();
        if (isRecordingVideoTooShort()) {
            ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");
            deleteTakenVideo();
            finish();
        } else {
            if (!isVideoRecordStart) {
                // 异常，无视频
                deleteTakenVideo();
                ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                finish();
                return;
            }

            // Waits until the camera is gone, or until it reports the video ended and the delayed
            // end handling has filled in the bean, before normalBack reads it.
            LoadingHelper.startWait(this, getString(R.string.bus_video_saving), 300L, new LoadingHelper.IWait() {
                @Override
                public boolean canQuitWait() {
                    // 1 相机正常释放
                    // 2 视频录制结束且已结束同步完成
                    return mCamera == null || (mCamera.isVideoEnd() && isVideoHandleEndComp);
                }

                @Override
                public void onTimeUp() {
                    // 等待结束，进行正常的返回
                    normalBack();
                }
            });
        }
    }

    /**
     * 正常退出
     */
    private void normalBack() {
        // Returns RESULT_OK with the bean and the caller's view index only for a valid take;
        // otherwise a toast is shown and the activity finishes without setting a result.
        if (isVideoValid()) {
            mVideoBean.setLat(lat);
            mVideoBean.setLng(lng);
            Intent data = new Intent();
            data.putExtra(INTENT_COLLECT_VIEW_INDEX, mCollectViewIndex);
            Bundle bundle = new Bundle();
            bundle.putSerializable(INTENT_VIDEO_RESULT, mVideoBean);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        } else {
            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
        }
        finish();
    }

    /**
     * 判断返回的mVideoBean是否合法
     *
     * @return
     */
    private boolean isVideoValid() {
        String msg = "";
        if (mVideoBean == null) {
            msg = "Video Unvalid : videobean is null";
        } else if (mVideoBean.getVideoFileSize() <= 1000) {
            msg = "Video Unvalid : video size is too small-->" + mVideoBean.getVideoFileSize();
        } else if (mVideoBean.getVideoDuration() <= 1000) {
            msg = "Video Unvalid : video uuration is too short-->" + mVideoBean.getVideoDuration();
        } else {
            return true;
        }

        UploadLog.d(orderID, TAG, msg);

        return false;
    }

    /**
     * 异常退出
     */
    private void exceptionBack() {
        // Used when the video directory cannot be created, so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
    /**
     * 显示提示窗口
     *
     * @param string
     * @param v
     */
    private void showNoticeDialog(String string, OnAntiFastClickListener v) {
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new CommonDialog(this, "未记录车站到站停靠位置\n" + string);
        // The cancel button closes the dialog and clears isBackHandling, so a later back press is
        // handled again; the confirm button runs the listener passed in by the caller.
        noticeDialog.setBtnString("取消", "确定").setBtnClickListener(
                new OnAntiFastClickListener() {
                    @Override
                    public void onAntiFastClick(View v) {
                        noticeDialog.dismiss();
                        noticeDialog = null;
                        isBackHandling = false;
                    }
                }, v
        );
        noticeDialog.show();
    }

    /**
     * 生成视频绝对路径
     *
     * @param videoId
     * @return
     */
    private String createVideoAbsPathName(String videoId) {
        // Assumes mVideoParentDir ends with a separator, which initData ensures.
        return mVideoParentDir + videoId
                + ".mp4";
    }

    /**
     * 获取视频文件大小 K
     *
     * @return
     */
    private long getVideoFileSize() {
        if (mVideoBean != null) {
            String videoURL = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(videoURL)) {
                File videoFile = new File(videoURL);
                if (videoFile.exists()) {
                    // Whole kilobytes, rounded down by integer division; a missing file or an
                    // empty path gives 0.
                    return videoFile.length() / 1024;
                }
            }
        }
        return 0;
    }
    /**
     * 删除已录视频
     */
    private void deleteTakenVideo() {

        if (mVideoBean != null) {
            String url = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                if (file.exists()) {
                    // The bean is not cleared, so callers that want the take gone also null
                    // mVideoBean where needed.
                    file.delete();
                }
            }
        }
    }
    /**
     * 点击⭕️按钮
     */
    private synchronized void clickRecord(){
        // The first click starts recording; later clicks try to stop it.
        if (!mIsRecording) {
            UploadLog.d(orderID, TAG, "startRecordByUser-------------->");
            startRecordByUser();
            return;
        }

        //录制时间过短直接toast 提示“请至少拍摄3秒视频
        if (isRecordingVideoTooShort()) {
            UploadLog.d(orderID, TAG, "isRecordingVideoTooShort-------------->");
            ToastUtil.toastStr("请至少拍摄3秒视频");
            return;
        }

        if (!isVideoRecordStart) {
            // 异常，无视频
            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
            finish();
            return;
        }

        // With position confirmation still pending, stopping needs confirmation in a dialog; both
        // branches disable the button until a retake re-enables it in onActivityResult.
        if (needConfirmPosition && positionConfirmCount == 0) {
            showNoticeDialog("是否结束拍摄？", new OnAntiFastClickListener() {
                @Override
                public void onAntiFastClick(View v) {
                    UploadLog.d(orderID, TAG, "stopRecordByUser-------------->");
                    mBtnRecord.setEnabled(false);
                    noticeDialog.dismiss();
                    noticeDialog = null;
                    stopRecordByUser();
                    startPreview();
                }
            });
        } else {
            //停止拍摄，并保存视频
            UploadLog.d(orderID, TAG, "stopRecordByUser-------------->");
            mBtnRecord.setEnabled(false);
            stopRecordByUser();
            startPreview();
        }
    }
    /**
     * 开始拍摄
     */
    private void startRecordByUser() {
        if (mCamera == null) {
            return;
        }
        // Set before the camera reports a start, which is why stop paths also check
        // isVideoRecordStart.
        mIsRecording = true;

        isVideoHandleEndComp = false;

        mVideoBean = new VideoBean();
        String videoName = UUIDUtil.getUUID();
        mVideoBean.setVideoUrl(createVideoAbsPathName(videoName));
        // 预设 record start 设定
        mVideoBean.setLocalStartTime(System.currentTimeMillis()); // local Start time

        // Records without audio at a suggested 10 fps into the generated path, capped at
        // MAX_VIDEO_DURATION.
        mCamera.startRecord(new VideoOptions().
                maxVideoDuration(MAX_VIDEO_DURATION).
                videoPath(mVideoBean.getVideoUrl()).
                enableAudio(false).
                suggestedFps(10));

        //录制开始回调未及时到达时，发送录制超时通知
        handler.removeMessages(MSG_RECORD_TIME_OUT);
        // If the start callback has not arrived within 4000 ms, the handler treats the camera as
        // failed.
        handler.sendEmptyMessageDelayed(MSG_RECORD_TIME_OUT, 4000);

        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey);
        //红点闪动
        mIvRecordingRedDot.setVisibility(View.VISIBLE);
    }
    /**
     * 立即停止录制
     */
    private void stopRecordByUser() {
        // The timeout is cleared even when there is no camera, so it cannot fire after an explicit
        // stop.
        handler.removeMessages(MSG_RECORD_TIME_OUT);
        if (mCamera == null) {
            return;
        }
        mIsRecording = false;
        mCamera.stopRecord();
    }
    /**
     * 判断录制时间是否过短
     *
     * @return
     */
    private boolean isRecordingVideoTooShort() {
        // No bean or no start time counts as too short, so stop paths discard rather than keep
        // such a take.
        if (mVideoBean == null || mVideoBean.getLocalStartTime() <= 0) {
            return true;
        }
        long endTime = System.currentTimeMillis();
        long startTime = mVideoBean.getLocalStartTime();
        // The limit is 3800 ms; e.g. a start at 10000 checked at 13500 gives 3500, which is too
        // short.
        int maxMilliseconds = 3800;
        return (endTime - startTime < maxMilliseconds);
    }

    /**
     * 进入视频预览界面
     */
    private void startPreview() {
        // Opens the preview only after the same end condition as the back path; an invalid or
        // missing bean ends the screen with a failure toast.
        LoadingHelper.startWait(this, getString(R.string.bus_video_saving), 300L, new LoadingHelper.IWait() {
            @Override
            public boolean canQuitWait() {
                // 1 相机正常释放
                // 2 视频录制结束且已结束同步完成
                return mCamera == null || (mCamera.isVideoEnd() && isVideoHandleEndComp);
            }

            @Override
            public void onTimeUp() {
                if (mVideoBean != null && isVideoValid()) {
                    mVideoBean.setLat(lat);
                    mVideoBean.setLng(lng);
                    ShowVideoActivity.launch(VideoRecordActivity.this, mVideoBean.getVideoUrl(), true, true, REQUEST_CODE_FROM_TAKE_VIDEO);
                } else {
                    ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                    finish();
                }
            }
        });

    }
    /**
     * 重置界面状态
     */
    private void resetViewStatus() {
        // Posted to the UI thread so it is safe from any calling thread; it cancels the count-up
        // and restores the idle button and timer text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCountDownTimer.cancel();
                mTvCounterDown.setText(getResources().getString(R.string.bus_timer_reset));
                mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red);
                mIvRecordingRedDot.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FROM_TAKE_VIDEO) {
            switch (resultCode) {
                // This result code is passed on to this activity's caller unchanged.
                case 201:
                    setResult(201);
                    finish();
                    break;
                // The user accepted the preview, so the bean is returned through the normal exit.
                case 202:
                    //点击确定拍摄
                    normalBack();
                    break;
                // Retake: the bean is dropped and the record button, disabled at stop, is enabled
                // again.
                case 203:
                    // 点击返回后重新拍摄
                    resetViewStatus();
                    mVideoBean = null;
                    mBtnRecord.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 闪光灯切换
     */
    private void switchFlashMode(){
        if (mCamera != null) {
            // The icon shows the new state: flash on before the click means it is now off, so the
            // off icon is set.
            boolean enableFlash = mCamera.isEnableFlash();
            mCamera.enableFlash(!enableFlash);
            mIvFlash.setImageResource(enableFlash ? R.drawable.bus_ic_flash_off : R.drawable.bus_ic_flash_on);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            // The camera is released and cleared here only, so any loading wait still running
            // afterwards can end through its mCamera == null condition.
            mCamera.release();
        }
        mCamera = null;
        //释放为空
        mVideoBean = null;
    }

    /**
     * Deletes everything inside the directory but keeps the directory itself; missing,
     * non-directory or empty inputs are left as they are.
     */
    private void clearDir(File dirFile) {
        if (!dirFile.exists()) {
            return;
        }
        if (!dirFile.isDirectory()) {
            return;
        }

        File[] files = dirFile.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        File[] files2 = dirFile.listFiles();

        for (File tmpFile : files2) {
            deepDeleteFile(tmpFile);
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete does not remove a
     * directory that still has entries.
     */
    private void deepDeleteFile(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                file.delete();
                return;
            }

            File[] files2 = file.listFiles();

            for (File tmpFile : files2) {
                deepDeleteFile(tmpFile);
            }

            file.delete();

        } else {
            file.delete();
        }
    }


    /**
     * Creates only the last path level with mkdir, so a directory whose parent is missing fails;
     * on failure the activity finishes with RESULT_CANCELED.
     */
    private void makeDir(File fileDir) {
        // 如果路径文件夹创建失败，则取消创建视频文件
        if (!fileDir.exists()) {
            if (!fileDir.mkdir()) {
                ToastUtil.toastStr("视频保存路径创建失败");
                exceptionBack();
            }
        }
    }

    /**
     * 获取视频真实的 duration
     */
    private int getVideoRealDuration(String videoPath) {
        // Stays -1 for an empty path or any failure, including a missing duration entry making
        // parseInt throw; callers treat values up to 0 as unknown.
        int duration = -1;
        if (!TextUtils.isEmpty(videoPath)) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoPath);
                duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
}
