/*
 * An AppCompat base activity whose only addition is registering with ActivityHelper.
 */
package com.tencent.easyearn.common.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens built on AppCompat (action bar, AppCompat and Material widgets); they need
 * an AppCompat theme. ActivityHelper follows them.
 */
public class BaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This comes before super.onCreate, as in the other base activities.
        ActivityHelper.track(this);
        super.onCreate(savedInstanceState);
    }
}
