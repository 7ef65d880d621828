/*
 * Runs a rear-camera preview where the user takes a test photo before starting a recording task.
 * onCreate builds the views, reads the first-run flag, then registers AdjustSurfaceCallback on the
 * surface and schedules AdjustDelayedTask to run after 2000 ms. The shared camera field is opened
 * by openCamera, configured and started by adjustPreview, and dropped by releaseCamera. Autofocus
 * results arrive in onAutoFocus, which retries and then captures through takePhoto. The next
 * button frees the camera before RecordActivity is started for a result, and onActivityResult
 * passes an OK result on before finishing.
 */
package com.tencent.easyearn.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.util.CommonUtils;
import com.tencent.easyearn.route.activity.record.RecordActivity;
import com.tencent.easyearn.route.view.ConfirmDialog;
import com.tencent.stat.StatService;

import java.io.IOException;
import com.tencent.easyearn.common.util.Constants;

public class AdjustActivity extends Activity implements
		DialogInterface.OnDismissListener, Camera.AutoFocusCallback,
		View.OnClickListener {

	/* 摄像头ID */
	private int cameraId = 0;
	/**
	 * Null whenever no device is held; releaseCamera resets it so a later openCamera opens a fresh
	 * one.
	 */
	Camera camera;
	/* 预览界面 */
	private SurfaceView surfaceView;
	private TextView previewText;
	TextView nextButton;
	private TextView tipText1, tipText2, tipText3;
	ImageView photoView;
	RelativeLayout cameraLayout, resultLayout;
	boolean firstRun = true;
	/**
	 * Set before takePicture so a repeated takePhoto call cannot start a second capture.
	 */
	boolean isTakingPhoto = false;
	/**
	 * Read in onCreate with a default of true; the dialog OK button stores false under the same
	 * preference key.
	 */
	boolean isAppFirst = false;
	Context context;
	SharedPreferences preferences;

	ConfirmDialog dialog, tipDialog;

	/**
	 * Records whether continuous-picture focus was available when adjustPreview last configured
	 * the camera.
	 */
	private boolean autoFocusSupported = true;
	/**
	 * Counts failed autofocus callbacks; onAutoFocus retries only while it is below 3.
	 */
	private int focusRetryCount = 0;

	/**
	 * Opens only when camera is null, so a second call keeps the open device. A RuntimeException
	 * from opening shows the error dialog and releases the camera, while an IOException from
	 * attaching the surface is only printed and leaves the camera open.
	 */
	final void openCamera() {
		try {
			if (camera == null) {
				int cameraNum = Camera.getNumberOfCameras();
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				for (int i = 0; i < cameraNum; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					// The loop does not break, so the last back-facing index wins: with cameras 0
					// and 2 facing back, cameraId becomes 2. With none, cameraId keeps its earlier
					// value.
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						cameraId = i;
					}
				}
				camera = Camera.open(cameraId);
				camera.setPreviewDisplay(surfaceView.getHolder());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e2) {
			showTipDialog();
			releaseCamera();
		}
	}

	/**
	 * The dialog is built once and reused on later errors.
	 */
	private void showTipDialog() {
		if (tipDialog == null) {
			tipDialog = new ConfirmDialog(context);
			tipDialog.build();
			tipDialog
					.setTexts(R.string.label_dialog_camera_error_title,
							R.string.label_dialog_camera_error_content,
							R.string.label_dialog_confirm_text);
			tipDialog.setListener(new CameraErrorDialogListener(this));
		}
		tipDialog.show();
	}

	private void takePhoto() {
		try {
			if (!isTakingPhoto) {
				isTakingPhoto = true;
				camera.takePicture(null, null, new AdjustPictureCallback(this));
			}
		} catch (Exception e) {
			// A failed capture frees the camera without showing the error dialog.
			releaseCamera();
		}
	}

	/**
	 * The window flags are set before setContentView, and every view field is looked up here, so
	 * this must run before any other method touches them.
	 */
	void initViews() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_adjust);
		context = this;
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		previewText = (TextView) findViewById(R.id.previewText);
		nextButton = (TextView) findViewById(R.id.nextButton);
		tipText1 = (TextView) findViewById(R.id.tipText1);
		tipText2 = (TextView) findViewById(R.id.tipText2);
		tipText3 = (TextView) findViewById(R.id.tipText3);
		photoView = (ImageView) findViewById(R.id.photoView);
		cameraLayout = (RelativeLayout) findViewById(R.id.cameraLayout);
		resultLayout = (RelativeLayout) findViewById(R.id.resultLayout);
	}

	/**
	 * Picture size is matched to the aspect ratio of the given area, and the preview size to its
	 * dimensions. The surface, photo view and label are then resized to that height with a width
	 * from the picture's ratio. Any failure shows the error dialog and releases the camera.
	 */
	public void adjustPreview(int previewWidth, int previewHeight) {
		try {
			if (camera != null) {
				Camera.Parameters cameraParams = camera.getParameters();
				Camera.Size pictureSize = CommonUtils.findPictureSize(
						cameraParams.getSupportedPictureSizes(),
						(float) previewWidth / previewHeight);
				if (pictureSize != null) {
					cameraParams.setPictureSize(pictureSize.width,
							pictureSize.height);
				} else {
					// Falls back to the camera's current picture size so the ratio below still has
					// a size to work from.
					pictureSize = cameraParams.getPictureSize();
				}
				Camera.Size optimalPreviewSize = CommonUtils.findPreviewSize(
						cameraParams.getSupportedPreviewSizes(), previewWidth,
						previewHeight);
				if (optimalPreviewSize != null) {
					cameraParams.setPreviewSize(optimalPreviewSize.width,
							optimalPreviewSize.height);
				}
				// Taken from the picture size, not the preview size, so the views match the shape
				// of the captured photo. For example, 1600x1200 gives 1.333, and a height of 720
				// gives a width of 960.
				float previewSSDefinition = (float) pictureSize.width
						/ (float) pictureSize.height;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView
						.getLayoutParams();
				layoutParams.height = previewHeight;
				layoutParams.width = (int) (previewSSDefinition * previewHeight);
				Log.v("AdjustActivity", layoutParams.width + ","
						+ layoutParams.height);
				surfaceView.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams layoutParamsPhotoView = (RelativeLayout.LayoutParams) photoView
						.getLayoutParams();
				layoutParamsPhotoView.height = previewHeight;
				layoutParamsPhotoView.width = (int) (previewSSDefinition * previewHeight);
				photoView.setLayoutParams(layoutParamsPhotoView);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewText
						.getLayoutParams();
				lp.width = (int) (previewHeight * previewSSDefinition);
				previewText.setLayoutParams(lp);
				cameraParams.setJpegQuality(100);
				// Of the two modes set, only the last one stays in the parameters, so the final
				// mode is continuous picture.
				if (cameraParams.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					cameraParams
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					autoFocusSupported = true;
				} else {
					autoFocusSupported = false;
				}
				camera.cancelAutoFocus();
				camera.setDisplayOrientation(0);
				// None of the parameter changes above reach the device until this call, which must
				// come before startPreview.
				camera.setParameters(cameraParams);
				camera.startPreview();
			}
		} catch (Exception e) {
			showTipDialog();
			releaseCamera();
		}
	}

	/**
	 * Idempotent: the field is nulled after release, so a second call does nothing.
	 */
	public void releaseCamera() {
		try {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// Frees the camera on every exit that goes through finish.
		releaseCamera();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result ends this activity, but only an OK from the task request is passed back as
		// OK.
		if (requestCode == Constants.TASK_EXECUTE_REQUEST
				&& resultCode == Constants.TASK_EXECUTE_OK) {
			setResult(Constants.TASK_EXECUTE_OK);
		}
		finish();
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		try {
			if (success) {
				Log.v("AdjustActivity", "focus success, start take photo");
				takePhoto();
			} else {
				Log.v("AdjustActivity", "focus fail");
				// On failure the focus is retried three times, then the photo is taken unfocused.
				// From a first failure, the retries run with the count at 1, 2 and 3, and the
				// fourth failure captures.
				if (focusRetryCount < 3) {
					focusRetryCount++;
					camera.autoFocus(this);
				} else {
					takePhoto();
				}
			}
		} catch (Exception e) {
			releaseCamera();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextButton:
			// The camera is released first so the launched activity can open it. The intent reuses
			// this activity's own intent, extras included.
			releaseCamera();
			StatService.trackCustomEvent(this, "task_begin", "OK");
			Intent intent = getIntent();
			intent.setClass(context, RecordActivity.class);
			startActivityForResult(intent, Constants.TASK_EXECUTE_REQUEST);
			break;
		case R.id.tipText2:
			resultLayout.setVisibility(View.GONE);
			cameraLayout.setVisibility(View.VISIBLE);
			// Brings the user back from the result view to a live preview. If camera is null or
			// any call fails, the exception path releases the camera and ends the activity.
			try {
				camera.setPreviewDisplay(surfaceView.getHolder());
				camera.startPreview();
				Camera.Parameters cameraParams = camera.getParameters();
				if (cameraParams.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
					cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					cameraParams
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				}
				camera.cancelAutoFocus();
				camera.setDisplayOrientation(0);
				camera.setParameters(cameraParams);
			} catch (Exception e) {
				releaseCamera();
				finish();
			}
			break;
		case R.id.dialogOk:
			preferences.edit().putBoolean("isAppFirst", false).apply();
			openCamera();
			// Reads the surface's current size, so the view must already be laid out.
			adjustPreview(surfaceView.getWidth(), surfaceView.getHeight());
			dialog.dismiss();
			break;
		case R.id.dialogCancel:
			dialog.dismiss();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		preferences = getSharedPreferences("sharedperference_tecent",
				Context.MODE_PRIVATE);
		isAppFirst = preferences.getBoolean("isAppFirst", true);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.setOnClickListener(this);
		surfaceView.getHolder().addCallback(new AdjustSurfaceCallback(this));
		nextButton.setOnClickListener(this);
		tipText1.setOnClickListener(this);
		tipText2.setOnClickListener(this);
		nextButton.setEnabled(false);
		Handler handler = new Handler();
		Runnable r = new AdjustDelayedTask(this);
		handler.postDelayed(r, 2000);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.trackEndPage(this, "拍照测试");
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.trackBeginPage(this, "拍照测试");
	}

}
