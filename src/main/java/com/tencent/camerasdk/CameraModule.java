/*
 * Declares the hooks a camera screen module exposes: init with a Context and parent View,
 * lifecycle steps from start to destroy, key, touch and back handling, user interaction,
 * configuration changes, and capture.
 */
package com.tencent.camerasdk;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public interface CameraModule {
    public boolean capture();

    public boolean onBackPressed();

    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);

    public void onUserInteraction();

    public boolean dispatchTouchEvent(MotionEvent event);

    public void init(Context ctx, View parent);

    public void onPause();

    public void onResume();

    public void onStart();

    public void onStop();

    public void onConfigurationChanged(Configuration config);

    public void onDestroy();
}
