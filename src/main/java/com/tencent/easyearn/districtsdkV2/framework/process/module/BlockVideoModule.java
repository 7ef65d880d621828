/*
 * Records video in segments while the camera previews and watches each segment for stalls.
 * initial() builds and starts the camera. Once the camera reports previewing, startInternal opens
 * a file named from a rising index, passes a VideoItem to the VideoProcessor and starts a
 * one-second check loop on a background handler. When a segment ends, onVideoRecorded hands its
 * path to the processor and, while mWorking is set, starts the next segment. The check loop ends a
 * segment after two minutes, and it stops recording with an error if the file is missing or stops
 * growing.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.districtsdkV2.framework.PathGenerator;
import com.tencent.easyearn.districtsdkV2.framework.process.BlockTrackDataSource;
import com.tencent.easyearn.districtsdkV2.framework.process.VideoProcessor;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.jasmine.camera.CameraConst;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.routebase.framework.BackgroundHandler;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.speech.tts.TNTtsPlayer;

import java.io.File;

public class BlockVideoModule extends IBlockVideoModule {
    private static final String TAG = "BlockVideoModule";

    private static final int ZOOM_1_X_RATIO = 1;
    private static final int ZOOM_2_X_RATIO = 2;
    private static final int ZOOM_4_X_RATIO = 4;

    private Activity mActivity;
    private AutoFitTextureView mTextureView;
    private String mTaskId, mOrderId, mLineId, mGroupId;

    private boolean mWorking = false;
    private boolean mInited = false;
    private Camera mCamera;
    private String mPath;
    /**
     * Segment counter used as the file name prefix. It starts at 10001 and goes up by one for each
     * finished segment while recording continues.
     */
    private int index;
    private VideoProcessor mProcessor;

    private BlockTrackDataSource mTrackDataSource;
    private String mCurrentVideoName;
    private long mCurrentVideoLength;

    /**
     * Wall-clock start of the current segment, compared against the two-minute limit in the check
     * loop.
     */
    private long startTime = -1;
    private int currentZoomRatio;


    private static final int MSG_RESET = 4096;
    private static final int MSG_CHECK = 4097;

    public BlockVideoModule(String taskId, String orderId, String lineId, String groupId,
                            String processorConfig, Activity activity, AutoFitTextureView textureView, BlockTrackDataSource dataSource,
                            IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
        this.mTaskId = taskId;
        this.mOrderId = orderId;
        this.mLineId = lineId;
        this.mGroupId = groupId;
        this.mActivity = activity;
        this.mTextureView = textureView;

        PathGenerator pathGenerator = new PathGenerator();
        // All segments for one task, line and group share this directory; the trailing separator
        // lets file names be appended directly.
        mPath = pathGenerator.taskLineGroupPath(taskId, lineId, groupId) + File.separator;

        index = 10001;
        mProcessor = new VideoProcessor(processorConfig);
        this.mTrackDataSource = dataSource;
    }

    @Override
    public void initial() {
        CameraOptions options = new CameraOptions().activity(mActivity).textureView(mTextureView)
                .videoSize(CameraConst.DEFAULT_CAPTURE_SIZE).focusMode(3)
                .pictureRotateMode(3).setCameraSizeStrategy(1)
                .apiType(1);

        mCamera = new Camera(options);
        mCamera.addOnCameraLifecycleListener(mCameraLifecycle);
        mCamera.setOnVideoRecordLifecycleListener(mVideoLifeCycle);
        mCamera.init();
    }

    @Override
    public void disableInteraction() {

    }

    @Override
    public void enableInteraction() {

    }

    @Override
    public String getCurrentVideo() {
        return mCurrentVideoName;
    }

    @Override
    public void destroy() {
        mCamera.release();
        mCamera = null;
    }

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public void startRecord() {
        if (mWorking) {
            return;
        }
        mWorking = true;

    }

    private void startInternal() {
        // The latest track item gives the start GPS time, the index and the position; with no item
        // yet, each of these is 0.
        TrackItem lastTrackItem = mTrackDataSource.get();
        // genVideoName runs here, before the builder below reads mCurrentVideoName, so the
        // VideoItem gets this segment's name.
        VideoOptions videoOptions = new VideoOptions().videoPath(mPath + genVideoName())
                .enableAudio(false)
                .suggestedFps(10);
        mCamera.recordVideo(videoOptions);
        startTime = System.currentTimeMillis();
        VideoItem item = new VideoItem.Builder()
                .setTaskId(mTaskId)
                .setOrderId(mOrderId)
                .setLineId(mLineId)
                .setGroupId(mGroupId)
                .setStartSysTime(System.currentTimeMillis())
                .setStartGPSTime(lastTrackItem == null ? 0 : lastTrackItem.getGPSTime())
                .setLocalPath(mPath)
                .setFileName(mCurrentVideoName)
                .setTrackIndex(lastTrackItem != null ? lastTrackItem.getIndex() : 0)
                .setLat(lastTrackItem == null ? 0 : lastTrackItem.getLat())
                .setLng(lastTrackItem != null ? lastTrackItem.getLng() : 0)
                .build();
        mProcessor.preProcess(item);
        mCurrentVideoLength = 0;
        // Both messages go to the same handler, so the counters are reset before the first check
        // one second later.
        mHandler.sendEmptyMessage(MSG_RESET);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
    }

    @Override
    public void stopRecord() {
        // Clearing mWorking before stopping keeps onVideoRecorded from starting another segment.
        if (!mWorking) {
            return;
        }
        mWorking = false;
        stopInternal();
    }

    private void stopInternal() {
        mCamera.stopRecord();
        // Removing every pending message also ends the check loop.
        mHandler.removeCallbacksAndMessages(null);
    }

    private String genVideoName() {
        // Example: the first segment is named 10001_<uuid>.mp4 and the next one 10002_<uuid>.mp4.
        mCurrentVideoName = index + "_" + UUIDUtil.getUUID() + ".mp4";
        return mCurrentVideoName;
    }

    private CameraApi.OnCameraLifecycleListener mCameraLifecycle = new CameraApi.OnCameraLifecycleListener() {
        @Override
        public void onInited() {
            Log.d(TAG, "onInited");

        }

        @Override
        public void onCameraOpen() {
            Log.d(TAG, "onCameraOpen");
            // mInited is set true on open or recovery and false on close, error or release.
            mInited = true;
        }

        @Override
        public void onCameraPreviewing() {
            Log.d(TAG, "onCameraPreviewing");
            // No recording is started for an activity that is already finishing.
            if (mActivity.isFinishing()) {
                return;
            }
            startInternal();
        }

        @Override
        public void onCameraClosed() {
            Log.d(TAG, "onCameraClosed");
            mInited = false;
        }

        @Override
        public void onCameraError(int error) {
            Log.d(TAG, "onCameraError");
            mInited = false;
            // Only code 999 reaches the error handler; other codes are just logged.
            if (error == 999) {
                notifyError(32769, "拍摄异常，请尝试重新进入采集页");
            }
        }

        @Override
        public void onCameraRecovered() {
            Log.d(TAG, "onCameraRecovered");
            mInited = true;
        }

        @Override
        public void onReleased() {
            Log.d(TAG, "onReleased");
            mInited = false;
        }
    };

    private CameraApi.OnVideoRecordLifecycleListener mVideoLifeCycle = new CameraApi.OnVideoRecordLifecycleListener() {
        @Override
        public void onVideoRecordPrepared() {
            Log.d(TAG, "camera onVideoRecordPrepared()");

        }

        @Override
        public void onVideoRecording() {
            Log.d(TAG, "camera onVideoRecording()");
            TNTtsPlayer.getInstance().play("视频录制中", false);
        }

        @Override
        public void onVideoRecorded(boolean autoSuccess, String path) {
            Log.d(TAG, "camera onVideoRecorded()");
            // The finished file goes to the processor whether or not recording continues.
            mProcessor.sufProcess(path);
            if (mWorking) {
                index++;
                startInternal();
            }
        }

        @Override
        public void onVideoRecordError() {
            Log.d(TAG, "camera onVideoRecordError()");
            notifyError(32769, "拍摄异常，请尝试重新进入采集页");
        }
    };


    private Handler mHandler = new BackgroundHandler() {
        // invokeCount counts one-second ticks between file checks; checkCount counts consecutive
        // checks that found no growth.
        private int invokeCount;
        private int checkCount;
        private static final int EXPECT_VIDEO_LENGTH = 2 * 60 * 1000;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET:
                    invokeCount = 0;
                    checkCount = 0;
                    break;
                case MSG_CHECK:
                    long timeZone = System.currentTimeMillis() - startTime;
                    // A two-minute segment is ended with stopInternal, which leaves mWorking set,
                    // so onVideoRecorded starts the next segment and a fresh check loop.
                    if (timeZone >= EXPECT_VIDEO_LENGTH) {
                        stopInternal();
                        return;
                    }

                    invokeCount++;
                    // The file is measured every third tick. Because mCurrentVideoLength starts at
                    // 0, a file that stays empty matches at about 3 s and again at about 6 s, and
                    // the second match stops recording with an error.
                    if (invokeCount >= 3) {
                        invokeCount = 0;
                        try {
                            long tmpLength = checkFileLength(mPath, mCurrentVideoName);
                            // file size unchanged over consecutive checks means recording has stalled
                            if (tmpLength == mCurrentVideoLength) {
                                checkCount++;
                                if (checkCount >= 2) {
                                    checkCount = 0;
                                    stopRecord();
                                    notifyError(32769, "拍摄异常，请尝试重新进入采集页");
                                    return;
                                }
                            } else {
                                checkCount = 0;
                                mCurrentVideoLength = tmpLength;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopRecord();
                            notifyError(32770, "视频文件不存在，请尝试重新进入采集页");
                            return;
                        }
                    }
                    // Removing first keeps only one check pending before the next one is scheduled
                    // a second later.
                    mHandler.removeMessages(MSG_CHECK);
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
                    break;
            }

        }
    };

    private long checkFileLength(String path, String fileName) throws Exception {
        File file = new File(path, fileName);
        // Throwing instead of returning 0 lets the caller tell a missing file apart from one that
        // has not grown.
        if (!file.exists() || !file.isFile()) {
            throw new Exception("Video File invalid");
        }
        return file.length();
    }
}
