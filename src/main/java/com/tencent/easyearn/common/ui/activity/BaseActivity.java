package com.tencent.easyearn.common.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: a lifecycle-aware activity (fragments, view models, lifecycleScope)
 * that ActivityHelper follows.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.track(this);
        super.onCreate(savedInstanceState);
    }
}
