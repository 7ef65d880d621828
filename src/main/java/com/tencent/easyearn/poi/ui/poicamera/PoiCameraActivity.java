/*
 * Hosts the POI camera flow. onCreate starts a sensor listener and takes the PoiCameraData from
 * the base class. On a first creation it copies intent extras into that data and shows
 * TakePictureFragment or PreviewPictureFragment, chosen by the "from" extra. Fragments read the
 * shared data through uiData, take the volume-up key through setVolumeUpClickListener, and end the
 * flow with finishWithUri, which returns the picture's URI, its path and the sensor angle.
 * onDestroy unregisters the sensor listener.
 */
package com.tencent.easyearn.poi.ui.poicamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.easyearn.indoorbase.controller.sensor.SensorCore;
import com.tencent.easyearn.poi.common.ui.BaseActivity;
import com.tencent.easyearn.poibasev2.ui.base.UIData;

public class PoiCameraActivity extends BaseActivity {
    public static final String TAG = PoiCameraActivity.class.getSimpleName();

    /**
     * Lets the current fragment use the volume-up key, for example as a shutter.
     */
    public interface OnVolumeUpClick {
        void onVolumeUp();
    }
    private SensorCore sensorCore = null;
    public PoiCameraData cameraData;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume up is consumed even when no listener is set, so on this screen it never
            // reaches the default volume handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if(volumeUpClickListener != null) volumeUpClickListener.onVolumeUp();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Null until a fragment registers, as TakePictureFragment does in onCreateView.
     */
    public OnVolumeUpClick volumeUpClickListener;

    public void onCancel(View v) { getSupportFragmentManager().popBackStack(); }

    public void setVolumeUpClickListener(OnVolumeUpClick listener) { volumeUpClickListener = listener; }

    public void finishWithUri(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("string", uri.getPath());
        // Reads the sensor's optimized value as "angleValue", which requires sensorCore to exist;
        // onCreate creates it before any fragment is shown.
        intent.putExtra("angleValue" ,sensorCore.getOptimizeValue());
        // When the activity is embedded in a parent activity, the result is set on the parent so
        // that the parent's caller receives it.
        if(getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initSensor(){
        sensorCore = new SensorCore(getApplicationContext());
        sensorCore.registerEventListener();
    }

    private void readIntentExtras() {
        cameraData.needCompress = getIntent().getBooleanExtra("needCompress", true);
        cameraData.file = getIntent().getStringExtra("file");
        cameraData.fromwaitsend = getIntent().getBooleanExtra("fromwaitsend", false);
        cameraData.url = getIntent().getBooleanExtra("url", false);
        // -1 marks "no reference type"; PreviewPictureFragment then falls back to resource or
        // file.
        cameraData.referenceType = getIntent().getIntExtra("reference_type", -1);
        // 0 marks "no drawable resource".
        cameraData.resource = getIntent().getIntExtra("resource", 0);
        // "from" must be present, and values other than camera or preview show no fragment.
        if(getIntent().getStringExtra("from").equals("camera")) {
            showFragment(new TakePictureFragment());
        } else if(getIntent().getStringExtra("from").equals("preview")) {
            showFragment(new PreviewPictureFragment());
        }
    }

    @Override
    protected UIData createUIData() {
        return new PoiCameraData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initSensor();
        // Must be assigned before readIntentExtras writes into it.
        cameraData = (PoiCameraData) uiData;
        // On recreation the extras are not read again and no fragment is added; the fragment
        // manager restores the one already shown.
        if (savedInstanceState == null) {
            readIntentExtras();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorCore.unRegisterEventListener();
    }
}
