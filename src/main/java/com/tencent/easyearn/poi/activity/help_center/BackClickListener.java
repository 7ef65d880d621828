/*
 * Holds the activity it was built with, and any tap finishes that activity, returning to the
 * screen beneath it on the back stack.
 */
package com.tencent.easyearn.poi.activity.help_center;

import android.app.Activity;
import android.view.View;

/**
 * The help centre's back button: closes the page.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
