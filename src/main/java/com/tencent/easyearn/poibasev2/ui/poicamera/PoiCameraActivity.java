/*
 * Hosts the photo flow. It copies launch extras into a PoiCameraData that its fragments share,
 * then starts either the capture fragment or the preview fragment according to the "from" extra. A
 * SensorCore stays registered for the activity's lifetime, and its optimized value is attached to
 * the result when a photo URI is returned. Volume-up presses are consumed and forwarded to a
 * listener that a fragment may set.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.easyearn.poibasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;

/**
 * Poi图片拍摄Container
 */
public class PoiCameraActivity extends BaseActivity {
	public static final String TAG = PoiCameraActivity.class.getSimpleName();
	public static final int REQUESTCODE_ADD = 0;
	public static final int REQUESTCODE_DELETE = 1;
	private SensorCore mSensor = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FRAGMENT_LAYOUT);
		this.initSensor();
		// The cast relies on mUIData being the object that initUIData below returns.
		mSafeUiData = (PoiCameraData) mUIData;
		// Only a fresh start reads extras and adds the first fragment. On recreation, the fragment
		// manager restores the saved fragments, so load is skipped so that a second first fragment
		// is not stacked.
		if (savedInstanceState == null) {
			load();
		} 
	}
	private void initSensor() {
		this.mSensor = new SensorCore(this.getApplicationContext());
		this.mSensor.registerEventListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initSensor.
		this.mSensor.unRegisterEventListener();
	}

	private void load() {
		// Missing extras take the defaults shown: false for booleans, -1 for referenceType, true
		// for isShowDelete, and null for strings. For resource the default is 0, which
		// PreviewPictureFragment treats as "decode from file".
		mSafeUiData.needCompress = getIntent().getBooleanExtra("needCompress", false);
		mSafeUiData.file = getIntent().getStringExtra("file");
		mSafeUiData.savePictureName = getIntent().getStringExtra("savePictureName");
		mSafeUiData.orderId = getIntent().getStringExtra("orderId");
		mSafeUiData.fromwaitsend = getIntent().getBooleanExtra("fromwaitsend", false);
		mSafeUiData.url = getIntent().getBooleanExtra("url", false);
		mSafeUiData.referenceType = getIntent().getIntExtra("reference_type", -1);
		mSafeUiData.resource = getIntent().getIntExtra("resource", 0);
		mSafeUiData.type = getIntent().getStringExtra("type");
		mSafeUiData.isShowDelete = getIntent().getBooleanExtra("is_show_delete", true);
		boolean useFrontCamera = getIntent().getBooleanExtra("use_front_camera", false);
		// A "from" value other than "camera" or "preview" starts no fragment.
		if (getIntent().getStringExtra("from").equals("camera")) {
			startFirstFragment(TakePictureFragment.newInstance(useFrontCamera));
		} else if (getIntent().getStringExtra("from").equals("preview")) {
			startFirstFragment(new PreviewPictureFragment());
		}
	}

	@Override
	protected UIData initUIData() {
		return new PoiCameraData();
	}

	public PoiCameraData mSafeUiData;

	public void onCancel(View view) {
		getSupportFragmentManager().popBackStack();
	}

	/**
	 * 返回选择了的图片URI
	 */
	public void returnPhotoUri(Uri uri) {
		// The result carries the URI as data, its path under "string", and the sensor's current
		// optimized value under "angleValue".
		Intent intent = new Intent();
		intent.setData(uri);
		intent.putExtra("isTakePhoto", true);
		intent.putExtra("string", uri.getPath());
		intent.putExtra("angleValue", mSensor.getOptimizeValue());
		// When the activity is embedded in a parent activity, the result is set on the parent so
		// that it reaches the caller.
		if (getParent() == null) {
			setResult(RESULT_OK, intent);
		} else {
			getParent().setResult(RESULT_OK, intent);
		}
		finish();
	}
	//音量键监听
	public interface OnVolumeUpClick{
		public void onClick();
	}
	public OnVolumeUpClick mOnVolumeUpClick;
	public void setOnVolumeUpClick(OnVolumeUpClick onVolumeUpClick) {
		this.mOnVolumeUpClick = onVolumeUpClick;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Volume-up always returns true, consuming the key so the system volume does not change,
		// even when no listener is set. Other keys get the default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (mOnVolumeUpClick != null){
					mOnVolumeUpClick.onClick();
				}
				return true;
				default:
					return super.onKeyDown(keyCode, event);
		}
	}
}
