/*
 * Records a 360-degree turn-around video, ending the recording once the phone's measured rotation
 * adds up to a full turn. A PhoneRollMaster callback samples the orientation at most every 100 ms
 * and adds the signed change to mTotalAngle while mIsRecording is set. Once the total reaches 360
 * it stops the camera and waits for the file to be written. It then opens
 * PoiTaskPlayVideoActivity, whose result either returns the path and optimize value to the caller
 * or discards the file for a retake. Backing out or pausing before a full turn deletes the partial
 * file.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.LoadingHelper;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.poibasev2.config.PoiConstants;
import com.tencent.easyearn.poibasev2.controller.sensor.PhoneRollMaster;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiVideoCamera;
import com.tencent.easyearn.poibasev2.utils.FileUtils;
import com.tencent.easyearn.streetbasev2.utils.SharePreferenceListUtils;
import com.tencent.easyearn.poiv2.R;
import com.tencent.easyearn.poiv2.entity.PoiVideoData;
import com.tencent.easyearn.poiv2.ui.widget.NumberProgressBar;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.VideoOptions;

import java.io.File;

/**
 * 拍摄360度环拍视频
 *
 */
public class PoiTaskTakeRoundVideoActivity extends BaseActivity {

    private Button                  mBtnRecord;
    private PoiVideoData            mData;
    private NumberProgressBar       mProgressView;
    private RelativeLayout          mGuideView;

    private PhoneRollMaster         mRollMaster         = null;
    private PoiVideoCamera          mCamera;
    private AutoFitTextureView      mCameraRootView     = null;

    /**
     * Orientation and time of the last accepted sensor reading; a timestamp of 0 means no reading
     * has been taken yet.
     */
    private float                   mLastOrientation;
    private long                    mLastTimeStamp;
    private boolean                 mIsRecording        = false;
    /**
     * Signed rotation summed over the current recording, so turning back and forth cancels out;
     * only its absolute value is compared with 360.
     */
    private float                   mTotalAngle;

    /**
     * Camera-side recording limit of 300000 ms, which is five minutes; hitting it ends the
     * recording through onVideoRecordEnd.
     */
    private static final int        MAX_VIDEO_DURATION  = 1000 * 300;
    /**
     * Minimum gap in milliseconds between accepted orientation readings; faster callbacks are
     * dropped, not averaged.
     */
    private static final int        ORIENTATION_INTERVAL = 100;

    @Override
    protected UIData initUIData() {
        return new PoiVideoData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.poi_face_task_take_video_activity);

        mData = (PoiVideoData) mUIData;
        mData.mMainId = getIntent().getStringExtra("EXTRA_KEY_ORDER_ID");
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mCamera is already built in initView, so this only creates a camera when none exists.
        initCamera();
        initSensor();
        // Paired with the unregister in onPause, so the orientation callback only runs while the
        // activity is in the foreground.
        mRollMaster.registerEventListener();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mRollMaster.unRegisterEventListener();
        // Pausing mid-recording either discards an incomplete turn or moves straight to the
        // preview.
        processVideoAfterLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCamera.release();
    }

    private void initView() {
        mGuideView = findViewById(R.id.view_guide);
        mBtnRecord = findViewById(R.id.btnRecord);
        mProgressView = findViewById(R.id.progress);
        mCameraRootView = findViewById(R.id.camera_root_view);
        mCameraRootView.setEnableAutoFit(true);
        mCameraRootView.setEnableZoom(true);
        mCamera = new PoiVideoCamera(this, mCameraRootView, videoLifeCycle);

        // The flag is stored as a string; any stored value other than "false" counts as shown, so
        // the guide appears only on the first launch.
        boolean isGuideShown = !SharePreferenceListUtils.getStringValue(this, "is_guide_shown", "false").equals("false");
        if (!isGuideShown) {
            mGuideView.setVisibility(View.VISIBLE);
            SharePreferenceListUtils.putStringValue(this, "is_guide_shown", "true");
        } else {
            mGuideView.setVisibility(View.GONE);
        }
        mBtnRecord.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_back).setOnClickListener(mOnClickListener);
    }

    private void initCamera() {
        if (mCamera == null) {
            mCamera = new PoiVideoCamera(this, mCameraRootView, videoLifeCycle);
        }
    }

    private void initSensor() {
        // The sensor and its callback are built once; later onResume calls only re-register the
        // listener.
        if (mRollMaster == null) {
            mRollMaster = new PhoneRollMaster(getApplicationContext());
            boolean isSensorWork = mRollMaster.init();
            if (!isSensorWork) {
                ToastUtil.toastStr("当前手机的方向传感器工作状态异常");
            }
            mRollMaster.setCallBack(new PhoneRollMaster.RollCallBack() {
                @Override
                public void onRoll(float orientation) {
                    long currentTime = System.currentTimeMillis();
                    // The first reading only seeds the baseline, because there is no earlier angle
                    // to take a difference from.
                    if (mLastTimeStamp == 0) {
                        mLastTimeStamp = currentTime;
                        mLastOrientation = orientation;
                        return;
                    }

                    // A dropped reading leaves the baseline unchanged, so its rotation is still
                    // counted against the next accepted reading.
                    if ((currentTime - mLastTimeStamp) < ORIENTATION_INTERVAL) {
                        return;
                    }

                    if (mIsRecording) {
                        float deltaAngle = getDeltaAngle(mLastOrientation, orientation);
                        mTotalAngle += deltaAngle;
                        // Reaching a full turn in either direction ends the recording; stopVideo
                        // clears mIsRecording, so later readings leave the total alone.
                        if (Math.abs(mTotalAngle) >= 360) {
                            stopVideo();
                            startVideoPreview();
                        }
                        // Progress shows the absolute degrees turned, truncated to int; for
                        // example, -187.6 becomes 187.
                        mProgressView.setProgress((int) Math.abs(mTotalAngle));
                    } else {
                        mProgressView.setProgress(0);
                    }
                    mLastTimeStamp = currentTime;
                    mLastOrientation = orientation;
                }
            });
        }

    }

    private OnAntiFastClickListener mOnClickListener = new OnAntiFastClickListener() {
        @Override
        public void onAntiFastClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btnRecord) {
                mGuideView.setVisibility(View.GONE);
                if (!mIsRecording) {
                    startVideo();
                }
            } else if (viewId == R.id.iv_back) {
                processBack();
            }
        }
    };

    private PoiVideoCamera.IVideoLifeCycle videoLifeCycle = new PoiVideoCamera.IVideoLifeCycle() {
        @Override
        public void onVideoRecordStart() {
        }

        @Override
        public void onVideoRecordEnd(String path) {
            resetViewStatus();
            // stopVideo clears mIsRecording before stopping, so the flag is still set here only
            // when the camera ended by itself, such as at the 300 s limit. An unfinished turn then
            // shows a dialog that closes the activity.
            if (mIsRecording) {
                mIsRecording = false;
                if (Math.abs(mTotalAngle) < 360) {
                    showBackDialog();
                }
            }
        }
    };

    /**
     * Maps the raw difference into the range -180 to 180 so that crossing 0/360 counts as a small
     * step. For example, 350 to 10 gives (10-350+540)%360-180 = 20, and 10 to 350 gives
     * 880%360-180 = -20. For angles in 0..360 the operand stays positive, so Java's float
     * remainder behaves like a modulo.
     */
    private float getDeltaAngle(float angle1, float angle2) {
        return ((angle2 - angle1 + 540) % 360) - 180;
    }

    private void startVideo() {
        if (mCamera == null || mRollMaster == null) {
            return;
        }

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
            // Each recording starts its turn count from zero.
            mTotalAngle = 0;

            // The optimize value is taken at the start of the recording and later returned with
            // the video path.
            mData.mOptimizeValue = mRollMaster.getOptimizeValue();
            // Audio is recorded only if RECORD_AUDIO is already granted; 10 fps is a suggestion
            // passed to the camera.
            mCamera.startRecord(new VideoOptions().maxVideoDuration(MAX_VIDEO_DURATION)
                    .videoPath(mData.mVideoPath)
                    .enableAudio(ContextCompat.checkSelfPermission(ContextHolder.getAppContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    .suggestedFps(10));
            // The flag is set only after startRecord returns, so a throwing start leaves the
            // activity not recording.
            mIsRecording = true;
            mBtnRecord.setText("拍摄中");
        } catch (Exception ex) {
            ToastUtil.toastStr(getString(R.string.poi_indoor_task_video_failed) + ex.getMessage());
            resetViewStatus();
        }

    }


    private void stopVideo() {
        if (mCamera == null) {
            return;
        }
        // Cleared before stopRecord so that onVideoRecordEnd can tell a requested stop from one
        // made by the camera itself.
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
        // Result from the preview started with request code 0: OK returns the video to the caller,
        // RESULT_CODE_RESET deletes the file for a retake, and anything else closes this screen.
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

    private void processBack() {
        if (mIsRecording) {
            stopVideo();
            // An unfinished turn is deleted and the activity closes without setting a result.
            if (Math.abs(mTotalAngle) < 360) {
                ToastUtil.toastStr(getString(R.string.poi_take_video_back_tip));
                FileUtils.delete(mData.mVideoPath);
                finish();
            } else {
                // A complete turn waits until the camera reports the video finished before
                // returning the path to the caller.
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
        } else {
            finish();
        }

    }

    /**
     * Called from onPause, so no recording continues in the background. A short turn is deleted
     * and the button is reset for a retake.
     */
    private void processVideoAfterLock() {
        if (mIsRecording) {
            stopVideo();
            if (Math.abs(mTotalAngle) < 360) {
                ToastUtil.toastStr("请拍摄满足360度的视频");
                FileUtils.delete(mData.mVideoPath);
                resetViewStatus();
            } else {
                startVideoPreview();
            }
        }
    }

    /**
     * Hands the path and the optimize value back to the caller with RESULT_OK and closes the
     * screen.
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

            // Runs after the wait; the preview opens only if isVideoValid accepts the file, and a
            // rejected file is deleted.
            @Override
            public void onTimeUp() {
                // 检查视频文件是否可用
                if (isVideoValid()) {
                    Intent intent = new Intent(PoiTaskTakeRoundVideoActivity.this, PoiTaskPlayVideoActivity.class);
                    intent.putExtra("key_video_path", mData.mVideoPath);
                    intent.putExtra("key_is_from_take_video", true);
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.toastStr("视频拍摄失败或拍摄时间过短，请重新拍摄");
                    FileUtils.delete(mData.mVideoPath);
                }
            }
        });
    }

    /**
     * A video passes only if it has a path, the file exists and it is at least 200000 bytes. Each
     * failure on disk is reported to FeedBack.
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

    /**
     * Posted with runOnUiThread so it works whichever thread calls it, including from camera
     * callbacks.
     */
    private void resetViewStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnRecord.setText("开始");
            }
        });
    }

    /**
     * The only button dismisses the dialog and finishes the activity without setting a result.
     */
    private void showBackDialog() {
        final CommonDialog mDialog = new CommonDialog(this, "拍摄时间过长，将自动退出拍摄");
        mDialog.setBtnString("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.show();
    }

}
