/*
 * Takes a photo with the back camera, showing a live preview first and a capture view with cancel
 * and confirm buttons afterwards. PreviewSurfaceCallback2 gets the surface events, and openCamera,
 * setCameraParameters and releaseCamera manage the single camera field that the other methods
 * read. takePicture sets the JPEG rotation from OrientationHelper, then hands
 * CapturePictureCallback to the camera. onAutoFocus retries focus up to three times, then shoots
 * anyway. isTakingPicture stops later focus callbacks from starting another shot.
 */
package com.tencent.easyearn.route.activity.record;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.component.ZoomImageView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.LogUtils;

import java.util.List;

public class CameraTest extends Activity implements Camera.AutoFocusCallback {
	
	Context context; // 上下文
	View previewContainer; // 预览时的容器
	SurfaceView surfaceView; // 预览控件
	Camera camera; // 相机
	View captureView; // 取景拍摄时的容器
	ZoomImageView zoomImageView; // 取景后显示照片的控件
	int displayRotation; // 预览界面显示顺时针旋转多少度
	int focusRetries; // 自动对焦重试次数
	boolean autoFocusSupported; // 是否支持连续自动对焦
	byte[] pictureBuffer;
	/**
	 * Set by takePicture; while it is true, onAutoFocus neither retries nor shoots.
	 */
	boolean isTakingPicture=false;

	
	View switchView;
	

	private String logTag = "CameraTest";
	
	/*====屏幕方向检测类====*/
	private OrientationHelper orientationHelper;

	/*==== 选择图片分辨率的默认方法====*/
	public static Camera.Size pickDefaultSize(List<Camera.Size> supportSize) {
		// Returns the first listed size, or null for a null or empty list.
		if (supportSize == null || supportSize.size() == 0) {
			return null;
		}
		return supportSize.get(0);
	}

	/*====选择最适合的预览分辨率====*/
	public static Camera.Size chooseBestPreviewSize(List<Camera.Size> supportSize,
			int displayWidth, int displayHeight) {
		/* 首先判断是否有可用的分辨率 */
		if (supportSize == null || supportSize.size() == 0) {
			return null;
		}
		Camera.Size bestSize = null;
		/* 求得预览区域的宽高比 */
		double factWh = ((double) displayWidth / displayHeight);
		/* 创建变量记录上一次的最小差值 */
		double minGap = Double.MAX_VALUE;
		/* 创建变量记录上一次的最小高度差 */
		double minHeightGap = Double.MAX_VALUE;
		/* 找出宽高比差值最小的分辨率 */
		for (Camera.Size size : supportSize) {
			/* 如果当前分辨率的宽高比与屏幕宽高比的差值过大,不考虑 */
			if (Math.abs((double) size.width / size.height - factWh) > .1) {
				// The first pass keeps only sizes whose width/height ratio lies within 0.1 of the
				// display's. For a 1920x1080 display (ratio 1.778), 640x480 (1.333) is skipped,
				// and 1920x1080 (height gap 0) beats 1280x720 (gap 360).
				continue;
			}
			/* 求差 */
			double gap = size.height - displayHeight;
			// The strict less-than keeps the earlier size when two gaps are equal.
			if (Math.abs(gap) < minGap) {
				bestSize = size;
				minGap = Math.abs(gap);
			}
		}
		/* 如果没有满足上述条件的验证, 则找出高度差值最小的分辨率 */
		if (bestSize == null) {
			// The fallback ignores aspect ratio. For a 1080x1920 display (ratio 0.5625), landscape
			// sizes all fail the first pass, so 1920x1080 (height gap 840) beats 1280x720 (gap
			// 1200).
			for (Camera.Size size : supportSize) {
				/* 求高度差值 */
				double gap = Math.abs(size.height - displayHeight);
				if (gap < minHeightGap) {
					bestSize = size;
					minHeightGap = gap;
				}
			}
		}
		// The result is non-null whenever the list is non-empty, because the fallback accepts
		// every size.
		return bestSize;
	}

	/*====初始化控件====*/
	private void initViews() {
		previewContainer = findViewById(R.id.ll_camera_preview);
		switchView = findViewById(R.id.iv_switch_camera);
		surfaceView = (SurfaceView) findViewById(R.id.camera_preview_surfaceview);
		captureView = findViewById(R.id.ll_capture);
		zoomImageView = (ZoomImageView) findViewById(R.id.img_preview);
		TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
		TextView btnConfirm = (TextView) findViewById(R.id.btn_confirm);


		previewContainer.setVisibility(View.VISIBLE);
		// The activity starts in preview mode with the capture view hidden.
		captureView.setVisibility(View.GONE);
		surfaceView.getHolder().setKeepScreenOn(true);// 保持屏幕常亮
		surfaceView.getHolder().addCallback(new PreviewSurfaceCallback2(this));

		orientationHelper = new OrientationHelper(this, context);

		switchView.setOnClickListener(new ShutterClickListener2(this));
		btnCancel.setOnClickListener(new CancelClickListener(this));
		btnConfirm.setOnClickListener(new ConfirmClickListener(this));
	}


	/*==================拍照操作======================*/
	/**
	 * 进行拍照
	 **/
	final void takePicture() {

		// The flag is set before the null check, so focus callbacks are ignored from here on even
		// when there is no camera.
		isTakingPicture= true;
		if (camera != null) {
			int orientation = orientationHelper.getOrientation(); // 获取当前旋转的角度
			Camera.Parameters params = camera.getParameters();
			// Android旋转角度计算及判断
			params.setRotation(90);
			params.set("rotation", 90);
			if (orientation >= 45 && orientation < 135) {
				params.setRotation(180);
				params.set("rotation", 180);
			}
			if (orientation >= 135 && orientation < 225) {
				params.setRotation(270);
				params.set("rotation", 270);
			}
			if (orientation >= 225 && orientation < 315) {
				params.setRotation(0);
				params.set("rotation", 0);
			}

			// The parameters must be applied before takePicture for the new rotation to reach the
			// captured JPEG.
			camera.setParameters(params);
			camera.takePicture(null, null, new CapturePictureCallback(this));
		}
	}

	/* 初始化摄像头 */
	final void openCamera() {
		try {
			// Nothing happens if a camera is already open. Otherwise the last back-facing index
			// wins, and index 0 is used if no camera faces back.
			if (camera == null) {
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo(); // 用于获取前/后置摄像头信息
				int cameraNum = Camera.getNumberOfCameras(); // 获取摄像头数量
				int defaultCameraID = 0; // 默认的摄像头
				// 遍历所有摄像头
				for (int i = 0; i < cameraNum; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					// 找出后置摄像头
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						defaultCameraID = i;
					}
				}
				// 打开后置摄像头，进行预览
				camera = Camera.open(defaultCameraID);
				// Any exception in this block is printed and not rethrown, so callers must still
				// check camera for null.
				camera.setPreviewDisplay(surfaceView.getHolder()); // 进行预览
				displayRotation = getDisplayRotation(this);
				camera.setDisplayOrientation(displayRotation); // 在界面中旋转角度
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取屏幕需要旋转的角度
	public int getDisplayRotation(Activity activity) {
		int degrees = 0;
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// Maps ROTATION_0, 90, 180 and 270 to 90, 0, 270 and 180; any other value leaves 0.
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 90;
			break;
		case Surface.ROTATION_90:
			degrees = 0;
			break;
		case Surface.ROTATION_180:
			degrees = 270;
			break;
		case Surface.ROTATION_270:
			degrees = 180;
			break;
		}
		return degrees;
	}

	/* 释放摄像头资源 */
	public void releaseCamera() {
		try {
			if (camera != null) {
				camera.release();
				// Clearing the field after release lets openCamera open a camera again.
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 设置摄像头参数 */
	public void setCameraParameters(Camera camera, int displayWidth,
			int displayHeight) {
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				/* 选择图片分辨率 */
				Camera.Size sizePreview = null;

				// The picture size is simply the first supported one, while the preview size below
				// is matched to the display.
				sizePreview = pickDefaultSize(parameters
						.getSupportedPictureSizes());

				// If no picture size is available, the method returns before starting the preview.
				if (sizePreview == null) {
					LogUtils.d(logTag,"setCameraAndDisplay Error");
					return;
				}
				
				parameters.setPictureSize(sizePreview.width,sizePreview.height);
				
				/* 选择预览窗口大小 */
				sizePreview = null;

				
				  sizePreview = chooseBestPreviewSize(parameters
				  .getSupportedPreviewSizes(), displayWidth, displayHeight);
				 
				if (sizePreview != null) {
					/* 设置预览窗口大小 */
					parameters.setPreviewSize(sizePreview.width,
							sizePreview.height);
				}

				// 设置相机的JPEG图片质量,此为60%
				parameters.setJpegQuality(60);
				// 判断是否支持连续自动对焦
				List<String> focusModes = parameters.getSupportedFocusModes();
				if (focusModes.contains("continuous-picture")) {
					// 设置自动连续对焦
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					// This second call replaces FOCUS_MODE_AUTO, so continuous-picture is the mode
					// applied; autoFocusSupported records whether it was available.
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					autoFocusSupported = true;
				} else {
					autoFocusSupported = false;
				}
				
				// 取消自动对焦
				camera.cancelAutoFocus();
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception e) {
				// Any failure while applying the parameters or starting the preview releases the
				// camera.
				releaseCamera();
			}
		}
	}

	/*==================自动对焦回调接口==================*/
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (!isTakingPicture){
			try {
				if (success) {
					takePicture();
				} else {
					// A failed focus is retried through autoFocus(this) until focusRetries reaches
					// 3, and then the photo is taken anyway; the counter carries over between
					// calls.
					if (focusRetries < 3) {
						focusRetries++;
						this.camera.autoFocus(this);
					} else {
						takePicture();
					}
				}
			} catch (Exception e) {
				releaseCamera();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_test);
		// context must be set before initViews, which passes it to OrientationHelper.
		context = this;
		initViews();
	}

}
