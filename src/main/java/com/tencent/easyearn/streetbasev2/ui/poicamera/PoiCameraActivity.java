/*
 * Hosts either the picture-taking or the picture-preview fragment and carries their shared state.
 * On first creation, load copies the launching Intent's extras into the PoiCameraData and picks
 * the first fragment from the "from" extra. A SensorCore is registered in onCreate and
 * unregistered in onDestroy, so its reading is available while the activity lives. returnPhotoUri
 * ends the activity with the photo and the current sensor reading. Volume-up presses are consumed
 * here and forwarded to whichever listener a fragment registered.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.easyearn.streetbasev2.controller.sensor.SensorCore;
import com.tencent.easyearn.streetbasev2.ui.base.StreetBaseActivity;
import com.tencent.easyearn.streetbasev2.ui.base.UIData;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoiCameraActivity extends StreetBaseActivity {

    public static final int REQUESTCODE_ADD = 0;
    public static final int REQUESTCODE_DELETE = 1;

    /**
     * The logger is named "TakePictureFragment", so this activity's log lines appear under that
     * name.
     */
    private Logger logger = LoggerFactory.getLogger("TakePictureFragment");

    public static final String TAG = PoiCameraActivity.class.getSimpleName();

    private SensorCore mSensor = null;

    public PoiCameraData mSafeUiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FRAGMENT_LAYOUT);
        initSensor();
        // The cast holds because initUIData below returns a PoiCameraData.
        mSafeUiData = (PoiCameraData) mUIData;
        // On recreation the fragment manager restores the existing fragment, so load runs only on
        // first creation to avoid stacking a second fragment on top.
        if (savedInstanceState == null) {
            load();
        }
    }

    private void initSensor() {
        // Uses the application context so the sensor listener does not keep a reference to this
        // activity.
        mSensor = new SensorCore(getApplicationContext());
        mSensor.registerEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSensor.unRegisterEventListener();
    }

    private void load() {
        // Missing extras fall back to defaults: compression on, referenceType -1 and resource 0,
        // which PreviewPictureFragment reads as "decode from file".
        mSafeUiData.needCompress = getIntent().getBooleanExtra("needCompress", true);
        mSafeUiData.file = getIntent().getStringExtra("file");
        mSafeUiData.savePictureName = getIntent().getStringExtra("savePictureName");
        mSafeUiData.orderId = getIntent().getStringExtra("orderId");
        mSafeUiData.fromwaitsend = getIntent().getBooleanExtra("fromwaitsend", false);
        mSafeUiData.url = getIntent().getBooleanExtra("url", false);
        mSafeUiData.referenceType = getIntent().getIntExtra("reference_type", -1);
        mSafeUiData.resource = getIntent().getIntExtra("resource", 0);
        mSafeUiData.type = getIntent().getStringExtra("type");
        // Callers must pass "from"; a value other than "camera" or "preview" starts no fragment
        // and leaves the activity empty.
        if (getIntent().getStringExtra("from").equals("camera")) {
            startFirstFragment(new TakePictureFragment());
        } else if (getIntent().getStringExtra("from").equals("preview")) {
            startFirstFragment(new PreviewPictureFragment());
        }
    }

    @Override
    protected UIData initUIData() {
        return new PoiCameraData();
    }

    public void onCancel(View v){
        getSupportFragmentManager().popBackStack();
    }

    /**
     * On success, finishes with RESULT_OK and an Intent carrying the uri as data, its path under
     * "string" and the sensor value under "angleValue". On any exception, the activity is not
     * finished and the message is reported.
     */
    public void returnPhotoUri(Uri uri) {
        try {
            FeedBack.INSTANCE.report("returnPhotoUri", MsgType.USER_ACTION, Module.STREET);
            Intent data = new Intent();
            data.setData(uri);
            data.putExtra("string", uri.getPath());
            // The sensor value is read at the moment of return, not when the picture was taken.
            data.putExtra("angleValue", mSensor.getOptimizeValue());
            logger.debug("returnPhotoUri");
            setResult(RESULT_OK, data);
            finish();
        } catch (Exception e) {
            FeedBack.INSTANCE.report(e.getMessage(), MsgType.USER_ACTION, Module.STREET);
            logger.debug("back error:" + e.getMessage());
        }
    }

    // 音量+
    public PoiCameraActivity.OnVolumeUpClick mOnVolumeUpClick;

    public interface OnVolumeUpClick {
        void onClick();
    }

    public void setOnVolumeUpClick(PoiCameraActivity.OnVolumeUpClick onVolumeUpClick) {
        this.mOnVolumeUpClick = onVolumeUpClick;
    }

    /**
     * Volume-up always returns true, even when no listener is set, so the key never reaches the
     * default handling; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (mOnVolumeUpClick != null)
                    mOnVolumeUpClick.onClick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
