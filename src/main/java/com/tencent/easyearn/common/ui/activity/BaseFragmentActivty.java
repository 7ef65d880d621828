/*
 * A FragmentActivity base that registers itself with ActivityHelper before its own creation work.
 */
package com.tencent.easyearn.common.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the screens that host fragments; ActivityHelper follows them.
 */
public class BaseFragmentActivty extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same order as in BaseActivity.
        ActivityHelper.track(this);
        super.onCreate(savedInstanceState);
    }
}
