/*
 * Records a video while the user turns on the spot, and treats one full turn as a finished
 * recording. Heading readings from SensorCore are summed into a signed angle while mStatus is
 * STATUS_VIDEOING. When the sum passes 360 degrees the recording stops, its file size is checked,
 * and the preview activity opens. A 300 second countdown runs in parallel and closes the screen if
 * the turn is never completed. The preview's result decides whether the path goes back to the
 * caller, a fresh file path is prepared for another try, or the screen closes.
 */
package com.tencent.easyearn.indoorv2.ui.singlepoi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.camerasdk.CameraManager;
import com.tencent.camerasdk.PhotoModule;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.indoorbase.controller.sensor.SensorCore;
import com.tencent.easyearn.indoorbase.entity.Tuple;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorbase.utils.SharePreferenceListUtils;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.poiv2.ui.widget.NumberProgressBar;
import com.tencent.easyearn.util.PoiObject;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 商铺任务录制切面视频页面，一周以上则认为成功
 */
public class PoiFaceTaskTakeRoundVideoActivity extends BaseActivity {
    /**
     * Used both as the countdown length and as the recorder's max duration, so the two limits stay
     * equal.
     */
    private static final long MAX_VIDEO_DURATION = 300 * 1000;//录像时长
    private PhotoModule mCurrentModule;
    private PoiVideoData mData;
    private CameraRootView mCameraRootView;
    private MediaRecorder mMediaRecorder;
    /**
     * Zero means no sensor reading has been taken yet; the first callback only seeds this and
     * mLastOrientation.
     */
    private long mLastTimeStamp;
    private TextView mTxtStartOrPause;
    private SensorCore mSensor = null;
    public static final int STATUS_READY = 0;//准备
    public static final int STATUS_VIDEOING = 1;//正在拍视频或者拍视频停止状态
    /**
     * Only startVideo sets STATUS_VIDEOING, and only after the recorder has started; stopVideo
     * always puts it back to STATUS_READY.
     */
    private int mStatus = STATUS_READY;
    private RelativeLayout mGuideView;
    /**
     * Signed sum of heading changes since the last start, so turning back the other way reduces
     * it; only its absolute value is compared with 360.
     */
    private float mTotalAngle;
    private float mLastOrientation;
    private CommonDialog mDialog;
    private CountDownTimer mCountDownTimer;
    private NumberProgressBar mProgressView;

    private static final long ORIENTATION_INTERVAL = 100;//方向改变时间间隔
    private static final long VIDEO_REFRESH_INTERVAL = 500; //刷新进度间隔
    private ImageView mImgStartOrPause;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_start_or_finish) {
                Log.i("cjs", "click start");
                clickStartOrStop();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.indoor_poi_face_task_take_video_activity);
        // mUIData is expected to be the PoiVideoData returned by initUIData, otherwise this cast
        // throws.
        mData = (PoiVideoData) mUIData;
        // initView must run first because it creates mMediaRecorder and mCountDownTimer, which the
        // later steps and callbacks use.
        initView();
        initCamera();
        initData();
        initSensor();
    }

    // 数据初始化
    private void initData() {
        // mMainId is set before getVideoPath because the output folder is built from it.
        mData.mMainId = getIntent().getStringExtra("EXTRAKYE_ORDER_ID");
        mData.mVideoPath = getVideoPath();
        mData.mIsAddVideo = getIntent().getBooleanExtra("key_add_video", true);
    }

    /**
     * 这里处理一些有关uI的初始化
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View view) {

                // A recording in progress is stopped and its partial file deleted before the
                // screen closes.
                if (mStatus == STATUS_VIDEOING) {
                    stopVideo();
                    FileUtils.delete(mData.mVideoPath);
                    ToastUtil.toastStr(getString(R.string.indoor_poi_take_video_back_tip));
                }
                finish();
            }
        });

        mGuideView = (RelativeLayout) findViewById(R.id.view_guide);
        mImgStartOrPause = (ImageView) findViewById(R.id.img_start_or_finish);
        mImgStartOrPause.setOnClickListener(mOnClickListener);
        mCameraRootView = (CameraRootView) findViewById(R.id.camera_root_view);
        mMediaRecorder = new MediaRecorder();
        mTxtStartOrPause = findViewById(R.id.txt_start_or_finish);
        View view = findViewById(R.id.cover);
        view.setEnabled(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //初始化进度条
        mProgressView = (NumberProgressBar) findViewById(R.id.progress);
        //如果是第一次引导提示，显示引导页
        String isGuideShow = SharePreferenceListUtils.getStringValue(this, "is_guide_shown", "false");
        // The guide is shown only on the first visit, then the stored flag keeps it hidden.
        if (isGuideShow.equals("false")) {
            mGuideView.setVisibility(View.VISIBLE);
            SharePreferenceListUtils.putStringValue(this, "is_guide_shown", "true");
        } else {
            mGuideView.setVisibility(View.GONE);
        }

        //录像倒计时
        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If a full turn was already reached, finishVideo has already run stopVideo, which
                // cancels this timer, so this branch handles the case where the turn was not
                // completed.
                if (Math.abs(mTotalAngle) < 360) {
                    //录像倒计时结束，但是依然没有达到360度的结束
                    stopVideo();
                    mTxtStartOrPause.setText("开始");
                    mDialog = new CommonDialog(PoiFaceTaskTakeRoundVideoActivity.this, "拍摄时间过长，将自动退出拍摄");
                    mDialog.setBtnString("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            mDialog = null;
                            finish();
                        }
                    });
                    mDialog.show();
                }
            }
        };
    }

    /**
     * 相机初始化
     */
    private void initCamera() {
        mCurrentModule = new PhotoModule();
        mCurrentModule.init(this, mCameraRootView);
        mCurrentModule.mSingleTapEnable = false;
        mCurrentModule.mUI.enableGestures(false);
    }

    /**
     * 传感器初始化
     */
    private void initSensor() {
        mSensor = new SensorCore(getApplicationContext());
        mSensor.setCustomCallBack(new SensorCore.CustomCallBack() {
            @Override
            public void sensorChanged(float orientation, float pitch, float roll) {
                // Readings closer together than ORIENTATION_INTERVAL are dropped without updating
                // the stored reading, so each delta spans at least 100 ms of movement.
                long curTime = System.currentTimeMillis();
                if (mLastTimeStamp == 0) {
                    mLastTimeStamp = curTime;
                    mLastOrientation = orientation;
                    return;
                }

                if (curTime - mLastTimeStamp < ORIENTATION_INTERVAL) {
                    return;
                }

                //统计录像修改的角度
                if (mStatus == STATUS_VIDEOING) {
                    // For example, last 350 and now 10 gives +20, so crossing north adds a small
                    // step and not a jump of -340.
                    float deltaAngle = getDeltaAngle(mLastOrientation, orientation);
                    mTotalAngle += deltaAngle;
                    // finishVideo calls stopVideo, which sets STATUS_READY, so later readings go
                    // to the else branch and reset the progress to 0.
                    if (Math.abs(mTotalAngle) > 360) {
                        //到了360度之后，不再录制，增加进度的刷新
                        finishVideo();
                    }
                    mProgressView.setProgress((int) Math.abs(mTotalAngle));
                } else {
                    mProgressView.setProgress(0);
                }

                mLastTimeStamp = curTime;
                mLastOrientation = orientation;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mCurrentModule.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any camera still held by the shared CameraManager is released, and its flags are reset,
        // before mCurrentModule.onResume runs.
        closeCameraSafely();
        mCurrentModule.onResume();
        mCurrentModule.mUI.hideShutterButton();
        // Sensor listening is tied to onResume and onPause, so the angle is not updated while the
        // screen is in the background.
        mSensor.registerEventListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCurrentModule.onPause();
        mSensor.unRegisterEventListener();
    }

    // 释放相机并通过反射重置 CameraManager 的打开状态
    private void closeCameraSafely() {
        CameraManager cameraManager = CameraManager.getInstance();
        if (cameraManager.mCamera != null) {
            cameraManager.mCamera.release();
            cameraManager.mCamera = null;
            try {
                // The private fields are reset through reflection to mark the manager as closed
                // with no camera id; if a field is missing the error is only printed and the
                // camera stays released.
                Field openedField = cameraManager.getClass().getDeclaredField("mCameraOpened");
                Field idField = cameraManager.getClass().getDeclaredField("mCameraId");
                openedField.setAccessible(true);
                idField.setAccessible(true);
                openedField.set(cameraManager, false);
                idField.set(cameraManager, -1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mCurrentModule.onStop();
        // Leaving the screen always ends any recording; the partially written file is kept, unlike
        // with the back actions.
        stopVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentModule.onDestroy();
        mCurrentModule = null;
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Portrait orientation is requested at destroy time.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 初始化业务数据
     */
    @Override
    protected UIData initUIData() {
        return new PoiVideoData();
    }

    //点击开始/停止
    private void clickStartOrStop() {
        mGuideView.setVisibility(View.GONE);
        // Taps only start a recording; while recording the button only hides the guide.
        if (mStatus == STATUS_READY) {
            startVideo();
        }
    }

    //开始录制
    private void startVideo() {
        // getVideoPath returns null when the folder cannot be created, and that case is reported
        // here.
        if (TextUtils.isEmpty(mData.mVideoPath)) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_create_folder_failed));
            return;
        }

        if (!FileUtils.isAvaiableSpace()) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_no_space));
            return;
        }

        try {
            Camera camera = CameraManager.getInstance().mCamera;
            // The camera must be unlocked before MediaRecorder can take it over; a null camera
            // throws here and ends in the catch below.
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setMaxDuration((int) MAX_VIDEO_DURATION); // 5分钟

            boolean recordAudio = ContextCompat.checkSelfPermission(ContextHolder.getAppContext(), Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED;
            // Audio source and encoder are both set only with the permission, so the recorder
            // never gets an encoder without a source.
            if (recordAudio) {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            // MediaRecorder needs sources before the output format and encoders after it;
            // reordering these calls makes prepare or a setter fail.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (recordAudio) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mMediaRecorder.setOutputFile(mData.mVideoPath);

            // Only the 480P profile's bit rate is used; frame rate and size come from what the
            // camera reports.
            final CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            int frameRate = getFrameRate(camera.getParameters());
            mMediaRecorder.setVideoFrameRate(frameRate);

            //设置视频大小
            Tuple<Integer, Integer> videoSize = getVideoSize(camera.getParameters());
            mMediaRecorder.setVideoSize(videoSize.getItem1(), videoSize.getItem2());
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setOrientationHint(0);

            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtils.d("onError() called with: mr = [" + mr + "], what = [" + what + "], extra = [" + extra + "]");
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            //开始倒计时
            mCountDownTimer.start();
            mStatus = STATUS_VIDEOING;
            mTxtStartOrPause.setText("拍摄中");
            mData.mOptimizeValue = mSensor.getOptimizeValue();
            // The angle restarts at zero only after the recorder has started, so a failed start
            // leaves the status and angle unchanged.
            mTotalAngle = 0;
        } catch (Exception e) {
            // On any failure the status stays STATUS_READY, so the user can tap again.
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_failed) + e.getMessage());
            LogUploader.getInstance().submit("视频拍摄失败", e.getMessage());
        }
    }

    // 停止录制
    private void stopVideo() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its initial state so startVideo can configure it
            // again. It runs even when nothing is recording, as from onStop.
            mMediaRecorder.reset();
        }

        mStatus = STATUS_READY;
        mTxtStartOrPause.setText("开始");
        mCountDownTimer.cancel();
    }

    /**
     * 录制360完成 结束录制，进入视频预览页
     */
    private void finishVideo() {
        stopVideo();
        // A file that is missing or too small gets a new timestamped path, so the next try writes
        // a separate file.
        if (!isVideoValid()) {
            mData.mVideoPath = getVideoPath();
            mTxtStartOrPause.setText("开始");
            ToastUtil.toastStr("视频保存失败，请重试");
            return;
        }

        Intent intent = new Intent(PoiFaceTaskTakeRoundVideoActivity.this, PoiTaskPlayVideoActivity.class);
        intent.putExtra("key_video_path", mData.mVideoPath);
        intent.putExtra("key_add_video", mData.mIsAddVideo);
        intent.putExtra("key_is_from_take_video", true);//代表是从视频拍摄页面跳过来的
        // Request code 0; onActivityResult acts only on the result code.
        startActivityForResult(intent, 0);
    }

    private boolean isVideoValid() {
        if (mData == null || TextUtils.isEmpty(mData.mVideoPath)) {
            return false;
        }
        File file = new File(mData.mVideoPath);
        // Files under 200000 bytes count as failed recordings and are reported through FeedBack.
        if (!file.exists() || (file.exists() && file.length() < 200000)) {
            FeedBack.INSTANCE.report("check file invalid: " + mData.mVideoPath
                    , MsgType.USER_ACTION,
                    Module.INDOOR);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as the on-screen back button, but it runs after the superclass call.
        if (mStatus == STATUS_VIDEOING) {
            stopVideo();
            FileUtils.delete(mData.mVideoPath);
            ToastUtil.toastStr(getString(R.string.indoor_poi_take_video_back_tip));
        }
    }


    /**
     * 设置视频录制帧数
     *
     * @param parameters
     * @return
     */
    private int getFrameRate(Camera.Parameters parameters) {
        List<Integer> fps = parameters.getSupportedPreviewFrameRates();
        // The result is the lowest supported rate that is above 10 and below 30, or 30 if none
        // fits. For example, [15, 24, 30] gives 15 and [5, 30] gives 30. An empty list also gives
        // 30.
        int frameRate = 30;
        if (fps.size() > 0) {
            for (Integer rate : fps) {
                if (frameRate > rate && rate > 10) {
                    frameRate = rate;
                }
            }
        }
        return frameRate;
    }

    private Tuple<Integer, Integer> getVideoSize(Camera.Parameters parameters) {
        try {
            List<Camera.Size> sizeList = parameters.getSupportedVideoSizes();
            // Falls back to preview sizes when the camera reports no separate video sizes.
            if (sizeList == null) {
                sizeList = parameters.getSupportedPreviewSizes();
            }
            int bestW = 0;
            int bestH = 0;
            for (Camera.Size size : sizeList) {
                // Picks the widest size within 720x480; because of >=, a later size of equal width
                // replaces an earlier one. For example, [1280x720, 720x480, 640x480] gives
                // 720x480.
                if (size.width >= bestW && size.width <= 720 && size.height <= 480) {
                    bestW = size.width;
                    bestH = size.height;
                }
            }
            if (bestW != 0) {
                return new Tuple<>(bestW, bestH);
            }

            List<Camera.Size> calculateList = new ArrayList<>();
            for (Camera.Size size : sizeList) {
                // Reached only when no size fits within 720x480. Sizes that are both wider than
                // 720 and taller than 480 are dropped, and the rest are sorted by area, largest
                // first. For example, [1280x720, 800x400] gives 800x400.
                if (size.width > 720 && size.height > 480) {//如果找不到<=720的尺寸，则取720*480
                    continue;
                }
                calculateList.add(size);
            }

            if (!calculateList.isEmpty()) {
                Collections.sort(calculateList, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        return (o2.height * o2.width - o1.width * o1.height);
                    }


                });
                Camera.Size targetSize = calculateList.get(0);
                return new Tuple<>(targetSize.width, targetSize.height);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when no size qualifies or reading the sizes throws.
        return new Tuple<>(720, 480);
    }

    /**
     * 获取拍摄后的视频存储路径
     *
     * @return
     */
    private String getVideoPath() {
        File dir = new File(PoiObject.getPoiCollectDataPath(mData.mMainId));
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }

        // A millisecond timestamp names the file, so each call gives a new path unless two calls
        // fall in the same millisecond.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String strTime = formatter.format(new Date());
        return dir.getPath() + File.separator + strTime + ".mp4";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview accepted the video, so the path and the sensor value saved at start are
        // handed back to this screen's caller.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("key_video_path", mData.mVideoPath);
            intent.putExtra("key_video_optimizeValue", mData.mOptimizeValue);
            setResult(RESULT_OK, intent);
            finish();
        } else if (resultCode == PoiTaskPlayVideoActivity.RESULT_CODE_RESET) { //重新拍视频
            // A retake writes to a fresh file and leaves the rejected one in place.
            mData.mVideoPath = getVideoPath();
            mTxtStartOrPause.setText("开始");
        } else if (resultCode == PoiTaskPlayVideoActivity.RESULT_CODE_BACK) { //关闭此视频拍摄页面
            finish();
        }
    }

    /**
     * 返回两个角度的正负差值 在-180-180之间
     *
     * @param last 前一角度
     * @param now  当前角度
     * @return正负差值
     */
    private float getDeltaAngle(float last, float now) {
        // 将角度映射到0-360中，方便计算：
        float delta = (now - last + 540) % 360 - 180;
        // In Java, float % keeps the sign of the dividend; adding 540 keeps the dividend positive
        // for readings 0 to 360 apart, so the result lands in -180 to 180. For example, last 10
        // and now 350 gives (880 % 360) - 180 = -20.
        return delta;
    }
}
