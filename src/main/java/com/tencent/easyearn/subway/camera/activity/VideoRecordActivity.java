/*
 * Records a silent video for the calling screen through BusVideoCamera, previews the finished file
 * and hands a VideoBean back as the activity result. launch passes the target folder, a
 * collect-page index and whether a stop-position prompt is shown. onCreate resolves and prepares
 * the folder, wires the views and a count-up timer, then builds the camera. The record button
 * toggles startRecordByUser and stopRecordByUser, while the videoLifeCycle callbacks fill in the
 * bean's times, location and file size. startPreview waits for the camera to finish, then opens
 * ShowVideoActivity, and onActivityResult turns its result code into returning, passing on or
 * discarding the video; mIsRecording and mVideoBean are shared by all these paths.
 */
package com.tencent.easyearn.subway.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.camera.BusVideoCamera;
import com.tencent.easyearn.camera.model.VideoBean;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;

/**
 * 拍摄视频界面
 */

public class VideoRecordActivity extends Activity {

    /**
     * Fallback folder under the app's external files directory; initData empties it on every
     * launch that gives no folder of its own.
     */
    public static final String DEFAULT_VIDEO_DIR = ContextHolder.getAppContext().getExternalFilesDir(null) + "/tempPic/";

    /**
     * 启动当前Activity的Intent输入数据：String类型，视频存放的路径，可为null
     */
    public static final String INTENT_VIDEO_DIR = "video_dir";

    /**
     * 显示“地铁位置”提示资料
     */
    public static final String INTENT_SHOW_POSITION = "show_position";

    /**
     * 启动当前Activity的Intent的输入数据：int类型，采集页index，必须
     */
    public static final String INTENT_COLLECT_VIEW_INDEX = "collect_view_index";

    /**
     * 带给调用方的数据：videoBean类型，视频信息
     */
    public static final String INTENT_VIDEO_RESULT = "video_result";

    /**
     * 启动视频预览界面的请求码
     */
    public static final int REQUEST_CODE_FROM_TAKE_VIDEO = 0x12c;

    private TextView mTvCounterDown;
    private Button mBtnRecord;
    private ImageView mIvTitleBack;
    private AutoFitTextureView mCameraTextureView;
    /**
     * Created in onCreate after the views exist and released in onDestroy.
     */
    private BusVideoCamera mCamera;
    private ImageView mIvFlash;

    /**
     * Only drives the elapsed-time label, square button and blinking dot; it never stops recording
     * itself, since the camera enforces the limit through VideoOptions and onVideoRecordEnd reacts
     * to that.
     */
    private CountDownTimer mCountDownTimer;
    private ImageView mIvRecordingRedDot;
    /**
     * Three minutes in milliseconds, shared by the timer length and the camera's maxVideoDuration
     * so both end together.
     */
    private static final int MAX_VIDEO_DURATION = 180000;
    // 最小视频时长，单位毫秒
    private static final int MIN_VIDEO_DURATION = 2000;
    /**
     * The dot toggles on every 500 ms tick, so it blinks once per second.
     */
    private static final int VIDEO_REFRESH_INTERVAL = 500;

    /**
     * A new bean is made for each recording; null means there is nothing to keep, and it is
     * cleared when a clip is too short, when the preview discards it (203) and in onDestroy.
     */
    private VideoBean mVideoBean = null;
    /**
     * After initData this always ends with a separator, so createVideoAbsPathName can append a
     * file name directly.
     */
    private String mVideoParentDir;
    /**
     * Stays -1 when the caller sent no index, and is echoed back unchanged in the result.
     */
    private int mCollectViewIndex = -1;
    /**
     * True from startRecordByUser until stopRecordByUser; if it is still true when
     * onVideoRecordEnd runs, the camera stopped on its own.
     */
    private boolean mIsRecording = false;
    private CommonDialog noticeDialog;
    private LinearLayout arriveTipView;
    private ImageView ivClose;
    /**
     * With positionConfirmCount at 0, this makes stopping or leaving during recording go through a
     * confirm dialog first.
     */
    private boolean needConfirmPosition = false;
    private Button btnArrive;
    /**
     * 0 at start, -1 after retryLocation gets a fix, and a positive count of failed tries; the
     * confirm dialogs appear only while it is exactly 0, so one failure (count 1) already skips
     * them.
     */
    private int positionConfirmCount = 0;
    /**
     * -1 in lat and lng means no position; set by onVideoRecordEnd and retryLocation and copied
     * into the bean just before it is previewed or returned.
     */
    private double lat = -1;
    private double lng = -1;

    /**
     * videoPath may be null or empty, in which case initData uses DEFAULT_VIDEO_DIR; the result
     * reaches the caller under its own requestCode.
     */
    public static void launch(Activity activity, String videoPath, int collectViewIndex, int requestCode, boolean showConfirgMsg) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(INTENT_VIDEO_DIR, videoPath);
        intent.putExtra(INTENT_COLLECT_VIEW_INDEX, collectViewIndex);
        intent.putExtra(INTENT_SHOW_POSITION, showConfirgMsg);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //一直处于亮屏状态
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.subway_activity_video_record);

        // initData must run before initView because initView reads needConfirmPosition, and
        // initCamera must come last because it needs mCameraTextureView.
        initData();
        initView();
        initCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mCamera.release();
        mVideoBean = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // isRecordingVideoTooShort is checked before stopping, but it reads the bean's start time
        // rather than mIsRecording, so the order only matters for the toast.
        if (mIsRecording) {
            // Leaving the screen during a short clip stops it, deletes the file and drops the bean
            // so nothing can be previewed or returned.
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("拍摄时间过短，请重新拍摄");
                stopRecordByUser();
                deleteTakenVideo();

                mVideoBean = null;
                return;
            }

            // A long enough clip is stopped and sent to the preview, just as when the user presses
            // stop.
            stopRecordByUser();
            startPreview();
        }
    }

    @Override
    public void onBackPressed() {
        onBackOp();
    }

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

        // The arrive tip and its button are hidden unless the caller asked for the position
        // prompt.
        if (needConfirmPosition) {
            arriveTipView.setVisibility(View.VISIBLE);
            btnArrive.setVisibility(View.VISIBLE);
            btnArrive.setOnClickListener(mOnclickListener);
        }

        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the full length minus what remains, e.g. 180000 - 178500 = 1500
                // ms.
                long costMillis = MAX_VIDEO_DURATION - millisUntilFinished;

                // After 2 s the button turns square to show that stopping is allowed; clickRecord
                // still applies the 2.5 s check.
                if (costMillis >= MIN_VIDEO_DURATION) {
                    // 设置方形背景
                    mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red_square);
                }

                // Integer division gives whole seconds, e.g. 1500 ms becomes 1.
                mTvCounterDown.setText("00:" + TimeUtil.formatSeconds(costMillis / 1000));
                // 决定是否闪烁红点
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

    private void initData() {
        mCollectViewIndex = getIntent().getIntExtra(INTENT_COLLECT_VIEW_INDEX, -1);
        mVideoParentDir = getIntent().getStringExtra(INTENT_VIDEO_DIR);
        needConfirmPosition = getIntent().getBooleanExtra(INTENT_SHOW_POSITION, false);
        // With no folder given, the default one is emptied of earlier files or created; a folder
        // given by the caller is only created if missing and never emptied.
        if (TextUtils.isEmpty(mVideoParentDir)) {
            this.mVideoParentDir = DEFAULT_VIDEO_DIR;
            File path = new File(mVideoParentDir);
            if (path.exists()) {
                clearDir(path);
            } else {
                makeDir(path);
            }
        } else {
            // E.g. "/a/b" becomes "/a/b/".
            if (!mVideoParentDir.endsWith(File.separator)) {
                mVideoParentDir += File.separator;
            }
            File path = new File(mVideoParentDir);
            makeDir(path);
        }
    }

    private void initCamera() {
        // videoLifeCycle receives the camera's start and end callbacks for every recording.
        mCamera = new BusVideoCamera(this, mCameraTextureView, videoLifeCycle);
    }

    private void onBackOp() {
        // 退出时要结束拍摄
        if (mIsRecording) {
            // The dialog appears before anything is stopped, so cancelling it leaves recording
            // running.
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
     * stopRecordByUser runs first so that a too-short clip is already stopped when its file is
     * deleted.
     */
    private void onRecordingBackOp() {
        stopRecordByUser();
        if (isRecordingVideoTooShort()) {
            ToastUtil.toastStr("拍摄时间过短，将不保存所拍视频");

            deleteTakenVideo();
            finish();
        } else {
            // 等待录制结束
            LoadingHelper.startWait(this, getString(R.string.subway_bus_video_saving), 300, new LoadingHelper.IWait() {
                @Override
                public boolean canQuitWait() {
                    return mCamera.isVideoEnd();
                }

                @Override
                public void onTimeUp() {
                    Constants.mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            normalBack();
                        }
                    }, (mVideoBean == null || mVideoBean.getVideoFileSize() <= 0) ? 1000 : 0);
                }
            });
        }
    }

    /**
     * 正常退出当前界面
     */
    private void normalBack() {
        // Size is in whole KB, so a file under 1024 bytes counts as 0 and is reported as a failed
        // recording.
        if (mVideoBean != null && mVideoBean.getVideoFileSize() > 0) {
            // Overwrites the bean's position with the latest fields, which may be -1 when no fix
            // was found.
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
     * 异常退出当前界面
     */
    private void exceptionBack() {
        // Used when the video folder cannot be created.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 弹出确认对话框
     *
     * @param content：要确认的问题
     */
    private void showNoticeDialog(String content, OnAntiFastClickListener confirmListener) {
        // Only one dialog is kept; an open one is closed before the new one replaces it.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        noticeDialog = new CommonDialog(VideoRecordActivity.this, "未记录车站到站停靠位置\n" + content);
        // The cancel button just closes the dialog; each confirmListener must dismiss it and clear
        // noticeDialog itself, as both callers do.
        noticeDialog.setBtnString("取消", "确定").setBtnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
        }, confirmListener);
        noticeDialog.show();
    }

    /**
     * 通过文件名字创建一个视频绝对路径名字
     */
    private String createVideoAbsPathName(String fileName) {
        // E.g. "/x/tempPic/" and "abc" give "/x/tempPic/abc.mp4".
        return mVideoParentDir + fileName + ".mp4";
    }

    /**
     * Returns the file length in whole KB, e.g. 1500 bytes gives 1 and 800 gives 0; returns 0 with
     * no bean, no path or no file.
     */
    private long getVideoFileSize() {
        if (mVideoBean != null) {
            String url = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                if (file.exists()) {
                    // 计算文件内容大小，单位KB
                    return file.length() / 1024;
                }
            }
        }
        return 0L;
    }

    private void deleteTakenVideo() {
        if (mVideoBean != null) {
            String url = mVideoBean.getVideoUrl();
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * onVideoRecordEnd fires both for user stops and for the camera's own stop at
     * MAX_VIDEO_DURATION.
     */
    private BusVideoCamera.IVideoLifeCycle videoLifeCycle = new BusVideoCamera.IVideoLifeCycle() {

        @Override
        public void onVideoRecordStart() {
            // Records local and GPS start times, then re-enables the button that startRecordByUser
            // disabled, so stop cannot be pressed before the camera has started.
            if (mVideoBean != null) {

                mVideoBean.setLocalStartTime(System.currentTimeMillis());
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                mVideoBean.setGpsStartTime(location.getTime());
                mBtnRecord.setEnabled(true);
            }
        }

        @Override
        public void onVideoRecordEnd(String videoAbsPath) {
            resetViewStatus();

            if (mVideoBean == null) {
                return;
            }
            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // End times are the start plus the file's real duration, e.g. start 1000 and duration
            // 5000 give 6000; if the metadata gives -1, the current clock and location time are
            // used instead.
            int realDuration = getVideoRealDuration(mVideoBean.getVideoUrl());
            if (realDuration > 0) {
                mVideoBean.setLocalEndTime(mVideoBean.getLocalStartTime() + realDuration);
                mVideoBean.setGpsEndTime(mVideoBean.getGpsStartTime() + realDuration);
            } else {
                mVideoBean.setLocalEndTime(System.currentTimeMillis());
                mVideoBean.setGpsEndTime(location.getTime());
            }
            lat = location.getLatitude();
            lng = location.getLongitude();
            mVideoBean.setLat(lat);
            mVideoBean.setLng(lng);
            // Stored in KB; normalBack and startPreview treat values of 0 or less as a failed
            // recording.
            mVideoBean.setVideoFileSize(getVideoFileSize());

            // Still recording here means the user did not stop it, so the flag is cleared and the
            // preview is opened.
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
            // The flash check sits outside the else-if chain; no other branch shares its id.
            int id = v.getId();
            if (id == R.id.ivTitleFlash) {
                switchFlashMode();
            }
            if (id == R.id.ivTitleBack) {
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

    private void clickRecord() {
        if (!mIsRecording) {
            startRecordByUser();
        } else {
            // The real threshold is MIN_VIDEO_DURATION + 500, i.e. 2.5 s, although the toast says
            // 2 seconds.
            if (isRecordingVideoTooShort()) {
                ToastUtil.toastStr("请至少拍摄2秒视频");
            } else {
                if (needConfirmPosition && positionConfirmCount == 0) {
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
        }
    }

    /**
     * 手动开始录制视频
     */
    private void startRecordByUser() {
        // The flag and timer are set before the camera starts, so clicks and pauses during startup
        // already count as recording.
        mIsRecording = true;
        mCountDownTimer.start();

        mVideoBean = new VideoBean();
        // 文件名字使用UUID
        String fileName = UUIDUtil.getUUID();
        mVideoBean.setVideoUrl(createVideoAbsPathName(fileName));

        // Silent recording at a suggested 10 fps into the bean's UUID-named file, capped at
        // MAX_VIDEO_DURATION.
        mCamera.startRecord(new VideoOptions().maxVideoDuration(MAX_VIDEO_DURATION).videoPath(mVideoBean.getVideoUrl()).enableAudio(false).suggestedFps(10));

        mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_grey);
        // Stays disabled until onVideoRecordStart confirms the camera began recording.
        mBtnRecord.setEnabled(false);
        mIvRecordingRedDot.setVisibility(View.VISIBLE);
    }

    /**
     * 手动结束视频录制
     */
    private void stopRecordByUser() {
        mIsRecording = false;
        mCamera.stopRecord();
    }

    /**
     * 当前视频录制是否过短
     *
     * @return: true表示视频过短
     */
    private boolean isRecordingVideoTooShort() {
        // Too short means under 2500 ms since the recorded start, e.g. 2400 ms gives true; with no
        // bean it is always false.
        return mVideoBean != null && (System.currentTimeMillis() - mVideoBean.getLocalStartTime()) < (MIN_VIDEO_DURATION + 500);
    }

    /**
     * 打开播放器播放用户拍摄的视频
     */
    private void startPreview() {
        // 检测是否已经录制结束，是则开启预览，否则显示loading并等待结束
        LoadingHelper.startWait(this, getString(R.string.subway_bus_video_saving), 300, new LoadingHelper.IWait() {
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
                            mVideoBean.setLat(lat);
                            mVideoBean.setLng(lng);
                            // The result code from this preview is handled in onActivityResult
                            // under REQUEST_CODE_FROM_TAKE_VIDEO.
                            ShowVideoActivity.launch(VideoRecordActivity.this, mVideoBean.getVideoUrl(), true, true, REQUEST_CODE_FROM_TAKE_VIDEO);
                        } else {
                            ToastUtil.toastStr("视频拍摄失败，请重新拍摄");
                            // A failed recording ends this screen without setting a result.
                            finish();
                        }
                    }
                }, (mVideoBean == null || mVideoBean.getVideoFileSize() <= 0) ? 1000 : 0);
            }
        });
    }

    /**
     * 重置所有控件的样式
     */
    private void resetViewStatus() {
        // Posts the work to the UI thread so it can also be called from the camera's end callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling also stops the dot from toggling, so the line below can hide it for
                // good.
                mCountDownTimer.cancel();

                mTvCounterDown.setText(getResources().getString(R.string.subway_bus_timer_reset));
                mBtnRecord.setBackgroundResource(R.drawable.record_btn_bg_red);
                mIvRecordingRedDot.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 201 is passed straight on to the caller, 202 returns the video through normalBack, and
        // 203 discards it so a new one can be recorded; other codes leave the screen as it is.
        if (requestCode == REQUEST_CODE_FROM_TAKE_VIDEO) {
            switch (resultCode) {
                case 201:
                    setResult(201);
                    finish();
                    break;
                case 202:
                    normalBack();
                    break;
                case 203:
                    resetViewStatus();
                    mVideoBean = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A fix counts when either coordinate is non-zero; the first success sets the count to -1, and
     * later successes only report an update.
     */
    private void retryLocation() {
        TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (location.getLongitude() != 0 || location.getLatitude() != 0) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            if (positionConfirmCount >= 0) {
                ToastUtil.toastStr("视频定位成功");
                positionConfirmCount = -1;
            } else if (positionConfirmCount == -1) {
                ToastUtil.toastStr("视频定位已更新");
            }
        } else {
            // A failure from -1 moves the count back to 0, which brings back the confirm dialogs;
            // after four failures in a row (count 4) the user is told to add a note on the collect
            // page instead.
            lat = -1;
            lng = -1;
            positionConfirmCount++;
            if (positionConfirmCount > 3) {
                ToastUtil.toastStr("视频定位失败，请在采集页面备注");
            } else {
                ToastUtil.toastStr("视频定位失败，请重新拍摄");
            }
        }
    }

    /**
     * 切换闪光灯模式
     */
    private void switchFlashMode() {
        // isFlashEnabled holds the old state, so a flash that was on gets the off icon after the
        // toggle.
        boolean isFlashEnabled = mCamera.isEnableFlash();
        // 取反
        mCamera.enableFlash(!isFlashEnabled);
        mIvFlash.setImageResource(isFlashEnabled ? R.drawable.subway_ic_flash_off : R.drawable.subway_ic_flash_on);
    }

    /**
     * 清空文件夹（递归）
     */
    private void clearDir(File file) {
        // Deletes everything inside the folder but keeps the folder itself.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                File[] childFiles = file.listFiles();
                for (File childFile : childFiles) {
                    deepDeleteFile(childFile);
                }
            }
        }
    }

    /**
     * 递归级联删除文件以及文件夹
     */
    private void deepDeleteFile(File file) {
        // Children are deleted before their folder, because File.delete cannot remove a directory
        // that is not empty.
        if (!file.exists()) {
            return;
        }
        // 如果是目录
        if (file.isDirectory()) {
            // 获取子文件（夹）
            File[] files = file.listFiles();
            // 判断是否还有子文件
            if (files != null && files.length > 0) {
                File[] childFiles = file.listFiles();
                for (File childFile : childFiles) // 递归删除子文件
                {
                    deepDeleteFile(childFile);
                }
            }
            // 子文件都删除完成后删除当前文件夹
            file.delete();
        } else {
            // 如果是文件直接删除
            file.delete();
        }
    }

    /**
     * 创建某路径的文件夹
     */
    private void makeDir(File file) {
        // mkdir creates only the last path part, so the parent must already exist; on failure the
        // activity returns RESULT_CANCELED and closes.
        if (!file.exists()) {
            if (!file.mkdir()) {
                ToastUtil.toastStr("视频保存路径创建失败");
                exceptionBack();
            }
        }
    }

    /**
     * Returns the duration in milliseconds read from the file's metadata; an empty path or any
     * exception, including an unparsable value, gives -1.
     */
    private int getVideoRealDuration(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoUrl);
                return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }
}
