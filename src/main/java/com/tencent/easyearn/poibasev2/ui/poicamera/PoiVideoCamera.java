/*
 * Wraps a camera-library Camera for 1280x720 video recording, built and initialized in the
 * constructor. startRecord and stopRecord pass straight through to the camera. The record
 * lifecycle listener keeps isVideoEnd and forwards start and end events to the caller's
 * IVideoLifeCycle. release clears the camera reference, so no other method may be called after it.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import android.app.Activity;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.jasmine.camera.api.Camera;
import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.VideoOptions;
import com.tencent.jasmine.camera.size.basic.Size;

/**
 * Poi拍摄-视频封装
 */
public class PoiVideoCamera {
	//Tag
	public final static String TAG = PoiVideoCamera.class.getSimpleName();
	//视频尺寸常量
	public static final int DEFAULT_VIDEO_WIDTH = 1280;
	public static final int DEFAULT_VIDEO_HEIGHT = 720;
	public final static Size DEFAULT_VIDEO_SIZE = new Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT);

	//拍摄结束标志,true表示结束,false表示未结束
	private volatile boolean isVideoEnd = true;

	//相机相关
	private Camera mCamera;

	//视频生命周期回调接口
	public interface IVideoLifeCycle {
		public void onVideoRecordStart();

		public void onVideoRecordEnd(String path);
	}
	/**
	 * Must be non-null, because the listener calls it on record start and end without a check.
	 */
	private IVideoLifeCycle videoLifeCycle;

	public PoiVideoCamera(Activity activity, AutoFitTextureView textureView, IVideoLifeCycle videoLifeCycle) {
		this.videoLifeCycle = videoLifeCycle;
		CameraOptions option = new CameraOptions()
				.activity(activity)
				.textureView(textureView)
				.videoSize(DEFAULT_VIDEO_SIZE)
				.focusMode(3)
				.pictureRotateMode(3)
				.setCameraSizeStrategy(1)
				.apiType(1);
		mCamera = new Camera(option);
		// Registered before init, so callbacks from the first recording reach the listener.
		mCamera.setOnVideoRecordLifecycleListener(videoRecordLifecycleListener);
		mCamera.init();
	}

	public boolean isVideoEnd() {
		return isVideoEnd;
	}

	public void startRecord(VideoOptions videoOptions) {
		mCamera.recordVideo(videoOptions);
	}

	public void stopRecord() {
		mCamera.stopRecord();
	}

	public void release() {
		mCamera.release();
		mCamera = null;
	}

	// 视频生命周期回调
	private CameraApi.OnVideoRecordLifecycleListener videoRecordLifecycleListener = new CameraApi.OnVideoRecordLifecycleListener() {
		@Override
		public void onVideoRecordPrepared() {

		}

		@Override
		public void onVideoRecording() {
			// False only between the recording and recorded callbacks. It starts true, so
			// isVideoEnd reports true before any recording.
			isVideoEnd = false;
			videoLifeCycle.onVideoRecordStart();
		}

		@Override
		public void onVideoRecorded(boolean isNormalVideoEnd, String videoPath) {
			// Set and forwarded the same way for normal and abnormal ends; isNormalVideoEnd is not
			// passed to the caller.
			isVideoEnd = true;
			videoLifeCycle.onVideoRecordEnd(videoPath);
		}

		@Override
		public void onVideoRecordError() {

		}
	};
}
