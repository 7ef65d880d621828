/*
 * Runs a back-camera capture screen: a SurfaceView preview, a shutter that autofocuses before
 * shooting, and a review step that either saves the JPEG or returns to the preview. openCamera and
 * configureCamera prepare the Camera. A shutter click goes through autoFocus and onAutoFocus to
 * takePhoto, which hands the result to PictureCallback. The done button writes pictureData into a
 * per-task directory and returns its path as the activity result. The fields camera, captured,
 * focusSupported and focusRetries are shared across these steps, and camera failures show a
 * confirm dialog and release the camera.
 */
package com.tencent.easyearn.poi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.component.ZoomImageView;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.route.activity.record.CameraTest;
import com.tencent.jasmine.camera.size.SizeStore;
import com.tencent.jasmine.camera.size.basic.Size;
import com.tencent.easyearn.route.view.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照生成拍摄图像界面
 */

public class POICameraFragment extends Fragment implements View.OnClickListener,
                Camera.AutoFocusCallback{

	private View rootView;
	private View shootButton;
	private View previewFrame;
	private View previewWrapper;
	private SurfaceView surfaceView;
	/**
	 * Supplies the device orientation that takePhoto turns into a JPEG rotation.
	 */
	private OrientationListener orientationListener;
	ConfirmDialog dialog;
	View confirmLayout;
	View shootLayout;
	ZoomImageView previewImage;
	/**
	 * Bytes that the done button hands to saveImage.
	 */
	byte[] pictureData;
	/**
	 * Once true, onAutoFocus ignores further focus results until the next shot starts. takePhoto
	 * sets it before checking the camera.
	 */
	boolean captured = false;

	/**
	 * 图片保存路径
	 */
	String saveDir;

	/**
	 * 图片名
	 */
	private static String fileName;
	/**
	 * Null while no camera is open; releaseCamera sets it back to null so openCamera can open it
	 * again.
	 */
	private Camera camera;

	/**
	 * Set by configureCamera; a shutter click uses autofocus only when this is true and otherwise
	 * shoots at once.
	 */
	private boolean focusSupported;
	/**
	 * Counts autofocus attempts for one shot. The shutter sets it to 1 and each failed focus
	 * raises it while it is below 3, so a shot gets three focus attempts in all (1→2→3) before it
	 * is taken anyway.
	 */
	private int focusRetries;
	private int displayOrientation;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_poi_camera, container, false);
        
        // 初始化存储路径
        saveDir = Utils.getDir(getActivity()) + "/" + PreferenceData.getString(getActivity(), "POItaskno", "111");
		initViews();
		return rootView;
	}

	/**
	 * 初始化界面
	 */
	private void initViews(){
		shootButton = rootView.findViewById(R.id.shoot_button);
		previewFrame = rootView.findViewById(R.id.camera_panel);
		confirmLayout = rootView.findViewById(R.id.confirmLayout);
		shootLayout = rootView.findViewById(R.id.shootLayout);
		previewWrapper = rootView.findViewById(R.id.previewWrapper);
		previewImage = (ZoomImageView)rootView.findViewById(R.id.preview_image);
		
		View doneButton = rootView.findViewById(R.id.done_button);
		doneButton.setOnClickListener(this);
		View rebackButton = rootView.findViewById(R.id.reback_button);
		rebackButton.setOnClickListener(this);

		// Starts in the same visibility state that the reback button restores.
		confirmLayout.setVisibility(View.VISIBLE);
		shootLayout.setVisibility(View.GONE);

		shootButton.setOnClickListener(this);
		surfaceView = (SurfaceView) rootView.findViewById(R.id.camera_preview);
		surfaceView.setOnClickListener(this);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new SurfaceHolderCallback(this));
		
		orientationListener = new OrientationListener(this, getActivity());
	}

	/**
	 * 拍照
	 */
	private void takePhoto(){
		// Set before the null check so that a focus result arriving later cannot start a second
		// capture for this shot.
		captured = true;
        if (camera != null) {
            int orientation = orientationListener.getOrientation();

            Camera.Parameters params = camera.getParameters();
            // Rotation defaults to 90. An orientation in [45,135) gives 180, [135,225) gives 270
            // and [225,315) gives 0. Any other value, including below 45, at or above 315, or a
            // negative value, keeps 90. For example, a reading of 100 yields 180. The value is set
            // through both the typed setter and the raw "rotation" key.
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

            camera.setParameters(params);
            camera.takePicture(null, null, new PictureCallback(this));
        }

	}
	
	/**
	 * 打开相机,设置预览
	 */
	final void openCamera(){
        try {
            if (this.camera == null) {
                // The loop keeps the last back-facing camera it finds; if none is back-facing,
                // camera 0 is opened.
                int cameraId = 0;

                int cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                    }

                }
                this.camera = Camera.open(cameraId);
                this.camera.setPreviewDisplay(this.surfaceView.getHolder());
                displayOrientation = getDisplayRotation(getActivity());
                this.camera.setDisplayOrientation(displayOrientation);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch(RuntimeException e) {
            showConfirmDialog();
            releaseCamera();
        }
	}

    /**
     * 弹出确认警告框
     */
    private void showConfirmDialog() {
        // The dialog is built once and reused on later failures.
        if (dialog == null) {
            dialog = new ConfirmDialog(getActivity());
            dialog.setupViews();
            dialog.setContent(R.string.alert_title, R.string.alert_cancle_msg, R.string.alert_sure_btn);
            dialog.setOptionListener(new OptionDialogListener(this));
        }
        dialog.show();
    }
	
	/**
	 * 保存图片
	 */
	public String saveImage(byte[] data){
        String filePath = null;
		try {
			Date dateTaken = new Date();  
			// The timestamp has one-second resolution, so two saves within the same second write
			// the same file name. fileName is static and therefore shared by every instance.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			fileName = dateFormat.format(dateTaken) + ".jpg";
			
	        File saveDirFile = new File(saveDir);
	        
	        if (!saveDirFile.exists()) {
	            saveDirFile.mkdirs();
	        }
	        File outFile = new File(saveDirFile, fileName);
	        FileOutputStream outStream = new FileOutputStream(outFile);
	        outStream.write(data);
	        
	        outStream.close();
	        // Any exception leaves filePath null, and that null is what the caller receives.
	        filePath = outFile.getAbsolutePath();
		} catch(Exception e) {
		}
		
		return filePath;
	}
	
	/**
	 * 释放摄像头资源
	 */
	public void releaseCamera() {
        try {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 配置相机参数
     */
    public void configureCamera(int width, int height) {
        try {
            if (this.camera != null) {
                Camera.Parameters parameters = this.camera.getParameters();
                // Uses the last entry of SizeStore's sorted picture sizes as the picture size.
                Size largestPictureSize = new SizeStore(parameters).sortedPictureSizes.last();
                if (largestPictureSize != null) {
                    parameters.setPictureSize(largestPictureSize.width, largestPictureSize.height);
                }

                // 最佳预览尺寸

                Camera.Size previewsize = CameraTest.chooseBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
                if (previewsize != null) {
                    parameters.setPreviewSize(previewsize.width, previewsize.height);
                }
                parameters.setJpegQuality(100);

                float camera_w = previewsize.width;
                float camera_h = previewsize.height;

                RelativeLayout.LayoutParams surfacelp = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
                FrameLayout.LayoutParams panellp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // Preview sizes are landscape, so this is the width the surface needs at full
                // screen height to keep the preview's aspect. For example, a 1920x1080 preview on
                // a 1080x2340 screen gives 1080*2340/1920 = 1316.25.
                float scale = (camera_h * ScreenUtil.getScreenHeight(getActivity()))
                        / camera_w;
                RelativeLayout.LayoutParams wrapperlp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                wrapperlp.width = ScreenUtil.getScreenWidth(getActivity());
                wrapperlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // If the result is narrower than the screen, the surface takes the screen width
                // and a derived height, and a top margin shifts it by its difference from the
                // screen height.
                if (scale < ScreenUtil.getScreenWidth(getActivity())) {

                    surfacelp.width = ScreenUtil.getScreenWidth(getActivity());
                    surfacelp.height = (int)((camera_h * surfacelp.width) / scale);
                    panellp.width = surfacelp.width;
                    panellp.height = surfacelp.height;
                    panellp.setMargins(0, -(surfacelp.height - ScreenUtil.getScreenHeight(getActivity())), 0, 0);
                } else {
                    // In the wider case the surface takes full screen height. For the example
                    // above, it is 1316x2340 with mar = (1316-1080)/2 = 118, and the negative side
                    // margins center-crop the overflow.
                    surfacelp.width = (int)scale;
                    surfacelp.height = ScreenUtil.getScreenHeight(getActivity());
                    panellp.width = surfacelp.width;
                    panellp.height = surfacelp.height;
                    int mar = (surfacelp.width - ScreenUtil.getScreenWidth(getActivity())) / 2;
                    panellp.setMargins(-mar, 0, -mar, 0);
                    wrapperlp.setMargins(mar, 0, mar, 0);
                }

                previewWrapper.setLayoutParams(wrapperlp);
                previewFrame.setLayoutParams(panellp);
                surfaceView.setLayoutParams(surfacelp);
                // 对焦模式
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    this.focusSupported = true;
                } else {
                    this.focusSupported = false;
                }
                // Any running focus is cancelled before the new parameters are applied and the
                // preview starts.
                this.camera.cancelAutoFocus();
                this.camera.setParameters(parameters);
                this.camera.startPreview();
            }
        } catch (Exception e) {
            showConfirmDialog();
            releaseCamera();
        }
	}
	
	/**
	 * 获取当前屏幕显示角度
	 */
	public static int getDisplayRotation(Activity activity) {
		// This is a fixed mapping from screen rotation to preview rotation (0→90, 90→0, 180→270,
		// 270→180) that does not read CameraInfo.orientation.
		int rotation = 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			rotation = 90;
			break;
		case Surface.ROTATION_90:
			rotation = 0;
			break;
		case Surface.ROTATION_180:
			rotation = 270;
			break;
		case Surface.ROTATION_270:
			rotation = 180;
			break;
		}
		return rotation;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// Results that arrive after the shot has started are ignored.
		if(!this.captured){
            try {
                if (success) {
                    takePhoto();
                } else if (this.focusRetries < 3) {
                    this.focusRetries++;
                    this.camera.autoFocus(this);
                } else {
                    takePhoto();
                }
            } catch (Exception e) {
                // Errors during focus or capture release the camera without showing the dialog.
                releaseCamera();
            }
		}
	}
	
	 
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.shoot_button:
                // Both controls stay disabled until reback re-enables them, which blocks repeat
                // shots while one is in progress.
                surfaceView.setEnabled(false);
                shootButton.setEnabled(false);
                // Clearing captured lets this shot's focus results reach takePhoto.
                this.captured = false;
                try {
                    if (this.camera != null) {
                        if (this.focusSupported) {
                            this.focusRetries = 1;
                            this.camera.autoFocus(this);
                        } else {
                            takePhoto();
                        }
                    }
                } catch (Exception e) {
                    releaseCamera();
                }
				break;
			case R.id.done_button:
				// If saving fails, the activity still finishes with RESULT_OK and a null path.
				String filePath = saveImage(pictureData);
                Intent data = new Intent();
                data.putExtra("string", filePath);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
				break;
			case R.id.reback_button:
                surfaceView.setEnabled(true);
                shootButton.setEnabled(true);
				confirmLayout.setVisibility(View.VISIBLE);
				shootLayout.setVisibility(View.GONE);
                try{
                    // Reattaches the surface and restarts the preview, then reapplies the focus
                    // mode and display rotation. Any exception, including a null camera, releases
                    // the camera and finishes the activity.
                    this.camera.setPreviewDisplay(this.surfaceView.getHolder());
                    this.camera.startPreview();

                    Camera.Parameters parameters = this.camera.getParameters();
                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    this.camera.cancelAutoFocus();

                    displayOrientation = getDisplayRotation(getActivity());
                    this.camera.setDisplayOrientation(displayOrientation);

                    this.camera.setParameters(parameters);
                }catch (Exception e){
                    releaseCamera();
                    getActivity().finish();
                }

				break;
                //单击的是预览框
            case R.id.camera_preview:
                if (this.camera != null) {
                    // A tap on the preview focuses through FocusCallback. This case falls through
                    // to default, which only breaks.
                    this.camera.autoFocus(new FocusCallback(this));
                }
			default:
				break;
		}
	}
}
