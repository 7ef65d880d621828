/*
 * A RelativeLayout that inflates the camera preview layout and exposes its AutoFitTextureView
 * through ICameraView, together with overlay views for a shutter hint, a switcher, edge markers
 * and baselines. onShutter blinks the hint through a main-looper Handler, which also lets it be
 * called from outside the UI thread. Clicks anywhere on the view toggle between a maximised and a
 * minimal state only while autoSwitch is on, and each real state change is reported to the
 * OnSwitchListener. The overlay methods look their views up by id on every call.
 */
package com.tencent.easyearn.subway.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.routebase.R;
import com.tencent.routebase.framework.ICameraView;

/**
 * 摄像机TextureView组件
 */
public class CameraTextureView extends RelativeLayout implements View.OnClickListener, ICameraView {

    private static final int MSG_SHOW_POINT = 256;
    private static final int MSG_HIDE_POINT = 257;
    /**
     * Starts false, so the view begins in the minimal state.
     */
    private boolean mMax = false;
    private boolean mAutoSwitch = false;
    private AutoFitTextureView mTextureView;
    private View mShutterHinter;
    private OnSwitchListener mSwitchListenr;

    /**
     * Bound to the main looper so the alpha animations always run on the UI thread, whichever
     * thread posts the messages.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_POINT) {
                // Each fade lasts 80 ms, and MSG_HIDE_POINT arrives 180 ms after MSG_SHOW_POINT,
                // so the hint stays fully visible for roughly 100 ms.
                mShutterHinter.animate().alpha(1).setDuration(80).start();
            } else if (msg.what == MSG_HIDE_POINT) {
                mShutterHinter.animate().alpha(0).setDuration(80).start();
            }
        }
    };

    public CameraTextureView(Context context) {
        super(context);
        init(context);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching the layout to this view makes its views children of this view, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this);
        mTextureView = (AutoFitTextureView) findViewById(R.id.texture_view);
        mShutterHinter = findViewById(R.id.shutter_hint);

        mTextureView.setEnableAutoFit(true);
        // The cast assumes the texture view sits directly in a RelativeLayout. The view is then
        // centred, so auto-fit sizing leaves equal margins on opposite sides.
        LayoutParams layoutParams = (LayoutParams) mTextureView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextureView.setLayoutParams(layoutParams);

        // The click listener covers the whole view, and onClick decides whether a click does
        // anything.
        setOnClickListener(this);

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView", "onConfigurationChanged, " + dm.widthPixels + "," + dm.heightPixels);
        refreshSizes();
        updateSizeInternal();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView", "onAttachedToWindow, " + dm.widthPixels + "," + dm.heightPixels);
        refreshSizes();
        updateSizeInternal();
    }

    private void refreshSizes() {
    }

    private void updateSizeInternal() {
    }

    public void keepShutter() {
        // Sets full opacity at once and schedules no hide, but a hide still pending from onShutter
        // will fade the hint out anyway.
        mShutterHinter.setAlpha(1);
    }

    public void setOnSwitchListener(OnSwitchListener l) {
        mSwitchListenr = l;
    }

    @Override
    public AutoFitTextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public void onShutter() {
        // Clearing pending messages restarts the blink. For example, with two shutters 100 ms
        // apart, the first hide is dropped and the hint fades out 180 ms after the second shutter.
        mUIHandler.removeMessages(MSG_SHOW_POINT);
        mUIHandler.removeMessages(MSG_HIDE_POINT);
        mUIHandler.sendEmptyMessage(MSG_SHOW_POINT);
        mUIHandler.sendEmptyMessageDelayed(MSG_HIDE_POINT, 180);
    }

    public void autoSwitch(boolean enabled) {
        // Also shows or hides the switcher view. Turning it off keeps the current maximised or
        // minimal state and only makes clicks do nothing.
        mAutoSwitch = enabled;
        if (mAutoSwitch) {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(GONE);
        }
    }

    public void edge(boolean bool) {
        if (bool) {
            findViewById(R.id.camera_texture_view_edge_top).setVisibility(VISIBLE);
            findViewById(R.id.camera_texture_view_edge_bottom).setVisibility(VISIBLE);
            findViewById(R.id.camera_texture_view_edge_left).setVisibility(VISIBLE);
            findViewById(R.id.camera_texture_view_edge_right).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_texture_view_edge_top).setVisibility(GONE);
            findViewById(R.id.camera_texture_view_edge_bottom).setVisibility(GONE);
            findViewById(R.id.camera_texture_view_edge_left).setVisibility(GONE);
            findViewById(R.id.camera_texture_view_edge_right).setVisibility(GONE);
        }
    }

    public void baseline(boolean bool) {
        if (bool) {
            findViewById(R.id.horizontal_baseline).setVisibility(VISIBLE);
            findViewById(R.id.vertical_baseline).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.horizontal_baseline).setVisibility(GONE);
            findViewById(R.id.vertical_baseline).setVisibility(GONE);
        }
    }

    public void maxmize() {
        // Returning early when already maximised means the listener fires only on an actual
        // change, and minimal mirrors this check.
        if (mMax) {
            return;
        }
        mMax = true;
        updateSizeInternal();
        if (mSwitchListenr != null) {
            mSwitchListenr.onMaxmize();
        }
    }

    public void minimal() {
        if (!mMax) {
            return;
        }
        mMax = false;
        updateSizeInternal();
        if (mSwitchListenr != null) {
            mSwitchListenr.onMinimal();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless autoSwitch(true) was called; while it is on, each click flips
        // the state.
        if (mAutoSwitch) {
            if (mMax) {
                minimal();
            } else {
                maxmize();
            }
        }
    }

    public interface OnSwitchListener {

        void onMaxmize();

        void onMinimal();
    }
}
