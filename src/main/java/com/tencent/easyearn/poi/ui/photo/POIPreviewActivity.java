/*
 * Hosts ImagePreViewFragment. onCreate sets a title-less window, which is also full screen when
 * launched with from="camera". On a first creation it copies the intent's file, fromwaitsend and
 * url extras into the fragment's arguments. The fragment is added only when from is "preview", and
 * for other values an empty transaction is committed.
 */
package com.tencent.easyearn.poi.ui.photo;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty;
import com.tencent.easyearn.poi.R;

public class POIPreviewActivity extends BaseFragmentActivty {
    private ImagePreViewFragment previewFragment;

    private void addPreviewFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The launching intent must carry a "from" extra, since equals is called on it directly.
        if(getIntent().getStringExtra("from").equals("preview")) {
            previewFragment = new ImagePreViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("file", getIntent().getStringExtra("file"));
            bundle.putBoolean("fromwaitsend", getIntent().getBooleanExtra("fromwaitsend", false));
            bundle.putBoolean("url", getIntent().getBooleanExtra("url", false));
            previewFragment.setArguments(bundle);
            transaction.add(R.id.content, previewFragment);
        }

        // commitAllowingStateLoss lets the commit proceed even if the activity state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getIntent().getStringExtra("from").equals("camera")) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.poi_activity_camera);
        // After recreation the fragment manager restores the fragment, so it is added only once.
        if (savedInstanceState == null) {
            addPreviewFragment();
        }
    }
}
