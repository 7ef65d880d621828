/*
 * Records a short POI video through the camera module's preview and hands it to the playback
 * screen for review. onCreate sets up the views, then the camera module on the root view, then the
 * output path and flags, then the sensor. startVideo configures the shared MediaRecorder on the
 * module's camera, and stopVideo resets it for reuse. A countdown timer caps recording at 15
 * seconds, and recordings under 2 seconds are refused or deleted. The playback screen's result
 * code decides whether the path and sensor values go back to the caller or a new file path is
 * prepared, while mStatus gates the start, stop and back paths.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.camerasdk.CameraManager;
import com.tencent.camerasdk.PhotoModule;
import com.tencent.camerasdk.ui.CameraRootView;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.indoorbase.controller.sensor.SensorCore;
import com.tencent.easyearn.indoorbase.entity.Tuple;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;
import com.tencent.easyearn.indoorbase.utils.FileUtils;
import com.tencent.easyearn.indoorv2.R;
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

public class PoiTaskTakeVideoActivity extends BaseActivity {
    private PhotoModule mCurrentModule;
    private CameraRootView mCameraRootView;
    private MediaRecorder mMediaRecorder;

    private TextView mTxtStartOrPause;
    private ImageView mImgStartOrPause;
    /**
     * Cast from the base class's UI data, which initUIData creates as a PoiVideoData.
     */
    private PoiVideoData mData;
    private ImageView mIvRecord;
    /**
     * Wall-clock start time in milliseconds; each duration check subtracts it from
     * System.currentTimeMillis().
     */
    private long mStartRecordTick;

    private CountDownTimer mCountDownTimer;
    private TextView mTvCountDown;

    /**
     * Countdown length in ms: when the timer runs out, onFinish stops recording and opens
     * playback.
     */
    private static final long MAX_VIDEO_DURATION = 15 * 1000;

    /**
     * Shortest keepable recording in ms; a stop tap before this is refused, and backing out before
     * this deletes the file.
     */
    private static final long MIN_VIDEO_DURATION = 2 * 1000;

    private static final long VIDEO_REFRESH_INTERVAL = 500;

    /**
     * mStatus becomes STATUS_VIDEOING only after the recorder has started, and returns to
     * STATUS_READY in stopVideo.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_VIDEOING = 1;

    private SensorCore mSensor = null;
    private int mStatus = STATUS_READY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.indoor_poi_task_take_video_activity);
        // Must come before initData, which writes into mData.
        mData = (PoiVideoData) mUIData;
        // Views come first so mCameraRootView exists when initCamera hands it to the module; the
        // sensor is set up before any tap can reach startVideo, which reads it.
        initView();
        initCamera();
        initData();
        initSensor();
    }

    private void initData()
    {
        // mMainId has to be set before getVideoPath, which builds the folder from it.
        mData.mMainId = getIntent().getStringExtra("EXTRAKYE_ORDER_ID");
        mData.mVideoPath = getVideoPath();
        mData.mIsAddVideo = getIntent().getBooleanExtra(PoiTaskPlayVideoActivity.KEY_ADD_VIDEO,true);
    }

    private void initView()
    {
        findViewById(R.id.iv_back).setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // Same rule as onBackPressed: a running recording is stopped, then deleted if
                // shorter than 2 s, or otherwise returned as RESULT_OK with its path and sensor
                // values.
                if(mStatus == STATUS_VIDEOING)
                {
                    stopVideo();
                    long cursor = System.currentTimeMillis() - mStartRecordTick;
                    if (cursor < MIN_VIDEO_DURATION) {
                        FileUtils.delete(mData.mVideoPath);
                    } else {
                    Intent intent = new Intent();
                    intent.putExtra(PoiTaskPlayVideoActivity.KEY_VIDEO_PATH, mData.mVideoPath);
                    intent.putExtra("key_video_optimizeValue", mData.mOptimizeValue);
                    setResult(RESULT_OK, intent);
                }
                }
                finish();
            }
        });

        mTxtStartOrPause = findViewById(R.id.txt_start_or_finish);
        mImgStartOrPause = findViewById(R.id.img_start_or_finish);
        mIvRecord = findViewById(R.id.img_record_red);

        mImgStartOrPause.setOnClickListener(mOnClickListener);
        mCameraRootView = findViewById(R.id.camera_root_view);
        // One recorder serves every take; stopVideo resets it and startVideo configures it again.
        mMediaRecorder = new MediaRecorder();

        mTvCountDown = (TextView)findViewById(R.id.tv_count_down);
        mCountDownTimer = new CountDownTimer(MAX_VIDEO_DURATION, VIDEO_REFRESH_INTERVAL) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is shown, not remaining time: with 12300 ms left, cursor is 2700,
                // second is 2 and the text reads 00:00:02.
                long cursor = MAX_VIDEO_DURATION - millisUntilFinished; // 0-MAX_VIDEO_DURATION
                int second = (int) (cursor / 1000);
                mTvCountDown.setText("00:00:" + (second < 10 ? ("0" + second) : (second)));
            }

            @Override
            public void onFinish() {
                // Reaching the limit stops recording and opens playback automatically, flagged as
                // coming from recording so the playback screen can delete or confirm the file.
                stopVideo();
                Intent intent = new Intent( PoiTaskTakeVideoActivity.this,PoiTaskPlayVideoActivity.class);
                intent.putExtra(PoiTaskPlayVideoActivity.KEY_VIDEO_PATH,mData.mVideoPath);
                intent.putExtra(PoiTaskPlayVideoActivity.KEY_ADD_VIDEO,mData.mIsAddVideo);
                intent.putExtra(PoiTaskPlayVideoActivity.KEY_IS_FROM_TAKE_VIDEO,true);
                startActivityForResult(intent,0);
            }
        };

        View cover = findViewById(R.id.cover);
        // A disabled view that has a click listener is still clickable, so it takes in touches
        // that land on it without acting on them.
        cover.setEnabled(false);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initCamera(){
        mCurrentModule = new PhotoModule();
        mCurrentModule.init(this,mCameraRootView);
        mCurrentModule.mSingleTapEnable = false;
    }

    private void initSensor() {
        mSensor = new SensorCore(getApplicationContext());
        mSensor.registerEventListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        mCurrentModule.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any camera still held is released first so the module's onResume can open it again.
        closeCameraSafely();
        mCurrentModule.onResume();
        // The module's own shutter is hidden; recording is driven only through the start/finish
        // image.
        mCurrentModule.mUI.hideShutterButton();
    }


    @Override
    public void onPause() {
        super.onPause();
        mCurrentModule.onPause();
    }

    // Releases a camera left open and resets the manager's private open state so it can be reopened
    private void closeCameraSafely(){
        CameraManager cameraManager  = CameraManager.getInstance();
        if(cameraManager.mCamera != null){
            cameraManager.mCamera.release();
            cameraManager.mCamera = null;

            // The open flag and camera id are private, so reflection clears them; if either field
            // is missing the error is only printed and neither is changed.
            Class cameraManagerClass = cameraManager.getClass();
            try {
                Field cameraOpened = cameraManagerClass.getDeclaredField("mCameraOpened");
                Field cameraId = cameraManagerClass.getDeclaredField("mCameraId");

                cameraOpened.setAccessible(true);
                cameraId.setAccessible(true);

                cameraOpened.set(cameraManager,false);
                cameraId.set(cameraManager,-1);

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
        // Leaving the screen ends any running recording and resets the counter text; an
        // interrupted take is not handed to the caller here.
        stopVideo();

        mTvCountDown.setText("00:00:00");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCurrentModule.onDestroy();
        mCurrentModule = null;
        // Released only here; stopVideo just resets it.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        mSensor.unRegisterEventListener();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected UIData initUIData() {
        return new PoiVideoData();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_start_or_finish) {
                clickStart();
            }
        }
    };

    private void clickStart() {
        if(mStatus == STATUS_READY)
        {
            startVideo();
        }else if(mStatus == STATUS_VIDEOING){
            // A stop tap within 2 s of the start is answered with a toast, and recording carries
            // on.
            if(System.currentTimeMillis() - mStartRecordTick < MIN_VIDEO_DURATION)
            {
                ToastUtil.toastStr("请至少拍摄2秒视频");
                return;
            }
            mCountDownTimer.cancel();
            stopVideo();
            // A failed save gets a fresh timestamped path and the button goes back to its start
            // label; mStatus is already READY from stopVideo.
            if (!isVideoValid()) {
                mData.mVideoPath = getVideoPath();
                mTxtStartOrPause.setText("开始");
                ToastUtil.toastStr("视频保存失败，请重试");
                return;
            }
            Intent intent = new Intent( PoiTaskTakeVideoActivity.this,PoiTaskPlayVideoActivity.class);
            intent.putExtra(PoiTaskPlayVideoActivity.KEY_VIDEO_PATH,mData.mVideoPath);
            intent.putExtra(PoiTaskPlayVideoActivity.KEY_ADD_VIDEO,mData.mIsAddVideo);
            intent.putExtra(PoiTaskPlayVideoActivity.KEY_IS_FROM_TAKE_VIDEO,true);
            // Request code 0; onActivityResult acts only on the result code.
            startActivityForResult(intent,0);
        }
    }

    private boolean isVideoValid() {
        // A null holder or path, a missing file, or a file under 200000 bytes counts as invalid;
        // both file failures are reported through FeedBack.
        if (mData == null || TextUtils.isEmpty(mData.mVideoPath)) {
            return false;
        }
        File file = new File(mData.mVideoPath);
        if (file.exists() && file.exists()) {
            if (file.length() < 200000) {
                FeedBack.INSTANCE.report("check file invalid: " + mData.mVideoPath, MsgType.USER_ACTION,
                        Module.INDOOR);
                return false;
            }
        } else {
            FeedBack.INSTANCE.report("check file invalid: " + mData.mVideoPath, MsgType.USER_ACTION, Module.INDOOR);
            return false;
        }
        return true;
    }

    private void startVideo() {
        // getVideoPath returns null when it cannot create the folder, which is caught here.
        if (TextUtils.isEmpty(mData.mVideoPath)) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_create_folder_failed));
            return;
        }
        if (!FileUtils.isAvaiableSpace()) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_no_space));
            return;
        }
        try {
            // The camera is taken from the module's manager and unlocked so MediaRecorder can
            // drive it.
            Camera camera = CameraManager.getInstance().mCamera;
            camera.unlock();
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setMaxDuration(300000);
            // Without RECORD_AUDIO both the audio source and the audio encoder are skipped, which
            // gives a video-only file.
            boolean recordAudio = ContextCompat.checkSelfPermission(ContextHolder.getAppContext(),
                    Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (recordAudio){
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            // MediaRecorder needs its sources before the output format, and encoders, file and
            // video settings after it; prepare must run before start.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (recordAudio){
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mMediaRecorder.setOutputFile(mData.mVideoPath);
            // The bitrate comes from the 480P profile, while frame rate and size come from the
            // camera's supported lists through getFrameRate and getVideoSize.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            int frameRate = getFrameRate(camera.getParameters());
            mMediaRecorder.setVideoFrameRate(frameRate);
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
            // State, start time and timer are set only after start succeeds; any exception above
            // leaves mStatus at STATUS_READY and shows the message in a toast.
            mStatus = STATUS_VIDEOING;
            mStartRecordTick = System.currentTimeMillis();
            mCountDownTimer.start();
            // Sensor values are sampled once, at recording start, and go out with the path in the
            // result.
            mData.mOptimizeValue = mSensor.getOptimizeValue();
            mTxtStartOrPause.setText("完成");
            mIvRecord.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ToastUtil.toastStr(getString(R.string.indoor_poi_indoor_task_video_failed) + e.getMessage());
            LogUploader.getInstance().submit("视频拍摄失败",e.getMessage());
        }
    }

    private void stopVideo() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its initial state so startVideo can configure it
            // again.
            mMediaRecorder.reset();
        }
        mStatus = STATUS_READY;
        mCountDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        if (mStatus == STATUS_VIDEOING) {
            stopVideo();
            long cursor = System.currentTimeMillis() - mStartRecordTick;
            if (cursor < MIN_VIDEO_DURATION) {
                FileUtils.delete(mData.mVideoPath);
            } else {
                Intent intent = new Intent();
                intent.putExtra(PoiTaskPlayVideoActivity.KEY_VIDEO_PATH, mData.mVideoPath);
                intent.putExtra("key_video_optimizeValue", mData.mOptimizeValue);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }


    /**
     * Picks the smallest supported preview rate above 10 that is below 30, otherwise 30. For [7,
     * 15, 24, 30] the loop keeps 15, because 7 fails the above-10 test; for [60] the result stays
     * 30.
     */
    private int getFrameRate(Camera.Parameters parameters) {
        int frameRate = 30;
        List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
        if (frameRates.size() > 0) {
            int tmp = 30;
            for (Integer integer : frameRates) {
                if (tmp > integer && integer > 10) {
                    tmp = integer;
                }
            }
            frameRate = tmp;
        }
        return frameRate;
    }

    private Tuple<Integer, Integer> getVideoSize(Camera.Parameters parameters) {

        try {
            // 获取支持的视频分辨率
            List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
            if (videoSizes == null) {
                videoSizes = parameters.getSupportedPreviewSizes();
            }

            int videoWidth = 0;
            int videoHeight = 0;
            for (Camera.Size size : videoSizes) {
                // Keeps the widest size within 720 wide and 480 high, and on equal width the later
                // one wins. For 640x480, 720x480 and 1280x720 the result is 720x480.
                if (size.width >= videoWidth && size.width <= 720 && size.height <= 480) {
                    videoWidth = size.width;
                    videoHeight = size.height;
                }
            }

            if(videoWidth != 0)
            {
                return new Tuple<>(videoWidth,videoHeight);
            }

            // Fallback when no size meets both limits: sizes within either limit are sorted by
            // area, largest first, and the first is used.
            List<Camera.Size> usableSize = new ArrayList<>();
            for(Camera.Size size : videoSizes)
            {
                if(size.width <= 720 ||size.height <=480)
                {
                    usableSize.add(size);
                }
            }
            if(!usableSize.isEmpty()){
                Collections.sort(usableSize, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size size, Camera.Size tarSize) {
                        // Sorts by descending area: a positive result places size after tarSize
                        // whenever tarSize covers more pixels.
                        return tarSize.height * tarSize.width-size.width*size.height;
                    }
                });
                Camera.Size optimalSize = usableSize.get(0);
                return new Tuple<>(optimalSize.width,optimalSize.height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default when no size qualifies or the lookup throws.
        return new Tuple<>(720, 480);
    }

    /**
     * Builds the order folder path plus a yyyyMMddHHmmssSSS timestamp and .mp4, so each call gives
     * a new name down to the millisecond; returns null if the folder cannot be created.
     */
    private String getVideoPath() {
        File file = new File(PoiObject.getPoiCollectDataPath(mData.mMainId));
        if (!file.exists()) {
            boolean success = file.mkdirs();
            if (!success) {
                return null;
            }
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = dateFormat.format(new Date());
        return file.getPath() + File.separator + date + ".mp4";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from playback means the user kept the take, so the path and sensor values pass
        // on to this screen's caller.
        if(resultCode == RESULT_OK)
        {
            Intent intent = new Intent();
            intent.putExtra(PoiTaskPlayVideoActivity.KEY_VIDEO_PATH,mData.mVideoPath);
            intent.putExtra("key_video_optimizeValue", mData.mOptimizeValue);
            setResult(RESULT_OK,intent);
            finish();
        }else if(resultCode == PoiTaskPlayVideoActivity.RESULT_CODE_RESET)
        {
            mData.mVideoPath = getVideoPath();
            mTvCountDown.setText("00:00:00");
            mTxtStartOrPause.setText("开始");
            mIvRecord.setVisibility(View.GONE);
        }else if(resultCode == PoiTaskPlayVideoActivity.RESULT_CODE_BACK)
        {
            finish();
        }
    }
}
