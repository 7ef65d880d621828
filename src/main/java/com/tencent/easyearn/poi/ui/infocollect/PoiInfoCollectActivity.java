/*
 * Hosts one PoiInfoEditFragment in fragment_container and keeps a reference to it, so that
 * onBackPressed can hand the back key to the fragment.
 */
package com.tencent.easyearn.poi.ui.infocollect;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.poi.R;

/**
 * The POI information collect screen: shows PoiInfoEditFragment with the extras it was started
 * with (the task's location, its items, whether it is outdoors, where it came from); the back key
 * goes through the fragment's goBack.
 */
public class PoiInfoCollectActivity extends FragmentActivity {

    private PoiInfoEditFragment editFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_common_activity);
        // Only a fresh start creates the fragment. After recreation the fragment manager has
        // already restored it, so it is found by container id instead of being added a second
        // time.
        if (savedInstanceState == null) {
            editFragment = new PoiInfoEditFragment();
            editFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, editFragment)
                    .commitAllowingStateLoss();
        } else {
            editFragment = (PoiInfoEditFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a fragment, the default back handling runs.
        if (editFragment != null) {
            editFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
