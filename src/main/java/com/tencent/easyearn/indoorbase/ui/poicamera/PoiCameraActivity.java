/*
 * Hosts the point-of-interest photo flow: on first creation it copies intent extras into a
 * PoiCameraData and opens either the capture or the preview fragment, chosen by the "from" extra.
 * A SensorCore stays registered from onCreate to onDestroy, and its optimized value is returned
 * with the photo Uri when returnPhotoUri finishes with RESULT_OK. The volume-up key is routed to a
 * listener a fragment registers, letting it trigger a shot.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.easyearn.indoorbase.controller.sensor.SensorCore;
import com.tencent.easyearn.indoorbase.ui.base.BaseActivity;
import com.tencent.easyearn.indoorbase.ui.base.UIData;

public class PoiCameraActivity extends BaseActivity {
    public static final String TAG = PoiCameraActivity.class.getSimpleName();

    public static final int REQUESTCODE_ADD = 0;//从添加采集过来
    public static final int REQUESTCODE_DELETE = 1;//删除了地址

    /**
     * Typed view of mUIData, whose instance comes from initUIData.
     */
    public PoiCameraData mSafeUiData;
    private SensorCore mSensor = null;

    public OnVolumeUpClick mOnVolumeUpClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(FRAGMENT_LAYOUT);

        initSensor();
        mSafeUiData = (PoiCameraData) mUIData;
        // Skipped when restoring from saved state, so extras are not reread and no second first
        // fragment is started.
        if (savedInstanceState == null) {
            load();
        }
    }

    private void initSensor() {
        mSensor = new SensorCore(getApplicationContext());
        mSensor.registerEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSensor.unRegisterEventListener();
    }

    /**
     * Absent extras fall back to the defaults given: false, -1 for reference_type, 0 for resource,
     * null for strings.
     */
    private void load() {
        mSafeUiData.needCompress = getIntent().getBooleanExtra("needCompress", false);
        mSafeUiData.file = getIntent().getStringExtra("file");
        mSafeUiData.savePictureName = getIntent().getStringExtra("savePictureName");
        mSafeUiData.orderId = getIntent().getStringExtra("orderId");
        mSafeUiData.taskId = getIntent().getStringExtra("taskId");
        mSafeUiData.fromwaitsend = getIntent().getBooleanExtra("fromwaitsend", false);
        mSafeUiData.url = getIntent().getBooleanExtra("url", false);
        mSafeUiData.referenceType = getIntent().getIntExtra("reference_type", -1);
        mSafeUiData.resource = getIntent().getIntExtra("resource", 0);
        mSafeUiData.type = getIntent().getStringExtra("type");

        // The intent must carry a "from" extra, since equals is called on it directly; values
        // other than "camera" and "preview" start no fragment.
        if (getIntent().getStringExtra("from").equals("camera")) {
            startFirstFragment(new TakePictureFragment());
        } else if (getIntent().getStringExtra("from").equals("preview")) {
            startFirstFragment(new PreviewPictureFragment());
        }
    }

    @Override
    protected UIData initUIData() {
        // Provides the PoiCameraData instance that mSafeUiData is cast from.
        return new PoiCameraData();
    }

    public void onCancel(View v) {
        getSupportFragmentManager().popBackStack();
    }


    /**
     * The result carries the Uri as data, its path under "string" and the sensor reading under
     * "angleValue".
     */
    public void returnPhotoUri(Uri data) {
        Intent intent = new Intent();
        intent.setData(data);
        intent.putExtra("string", data.getPath());

        //把陀螺仪的东西也传出来
        intent.putExtra("angleValue", mSensor.getOptimizeValue());
        // When hosted inside a parent activity, the result is set on the parent instead of on this
        // activity.
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            getParent().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public static interface OnVolumeUpClick {
        public void onClick();
    }

    public void setOnVolumeUpClick(OnVolumeUpClick onVolumeUpClick) {
        this.mOnVolumeUpClick = onVolumeUpClick;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-up is consumed (returns true) even when no listener is set, so it never reaches
        // the default key handling; all other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (null != mOnVolumeUpClick)
                    mOnVolumeUpClick.onClick();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
