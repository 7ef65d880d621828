/*
 * Custom layout that holds the camera preview texture view together with overlay views: a shutter
 * hint, edge markers, baselines and a switcher. init inflates the layout, finds the preview and
 * the hint view, centres the preview and makes the whole view clickable. onShutter shows the
 * shutter hint briefly by sending show and delayed hide messages to a handler on the main thread.
 * When autoSwitch is enabled, a click toggles between the maximized and minimal states and
 * notifies the OnSwitchListener.
 */
package com.tencent.easyearn.bus.camera;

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

public class CameraTextureView extends RelativeLayout implements View.OnClickListener,
        ICameraView {

    /**
     * Called only when the state really changes, after mMax has already been updated.
     */
    public interface OnSwitchListener {

        void onMaxmize();

        void onMinimal();
    }

    private AutoFitTextureView mTextureView;

    private View mShutterHinter;

    /**
     * Starts false, so the first toggle click maximizes.
     */
    private boolean mMax = false;

    /**
     * onClick ignores clicks unless this is true; autoSwitch also uses it to set the switcher's
     * visibility.
     */
    private boolean mAutoSwitch = false;

    private OnSwitchListener mSwitchListenr;

    /**
     * The handler uses these message codes to tell show from hide, and onShutter uses them to
     * clear pending messages.
     */
    private static final int MSG_SHOW_POINT = 256;

    private static final int MSG_HIDE_POINT = 257;

    /**
     * Bound to the main looper so the hint animations run on the UI thread whichever thread calls
     * onShutter.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_POINT) {
                // Fades the hint in over 80 ms; the hide message fades it out over the same time.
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
        // Inflates the layout as children of this view; this must happen before the findViewById
        // calls below.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this);

        mTextureView = (AutoFitTextureView) findViewById(R.id.texture_view);
        mShutterHinter = findViewById(R.id.shutter_hint);

        mTextureView.setEnableAutoFit(true);

        // Adds CENTER_IN_PARENT to the existing layout params and sets them again so the rule
        // takes effect.
        LayoutParams layout = (LayoutParams) mTextureView.getLayoutParams();
        layout.addRule(CENTER_IN_PARENT);
        mTextureView.setLayoutParams(layout);

        // The whole view receives clicks, but onClick does nothing until autoSwitch(true) is
        // called.
        setOnClickListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Logs the new display size and then runs the same size refresh as onAttachedToWindow.
        Log.d("TextureView", "onConfigurationChanged, " + displayMetrics.widthPixels + ","
                + displayMetrics.heightPixels);
        refreshSizes();
        updateSizeInternal();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView", "onAttachedToWindow, " + displayMetrics.widthPixels + ","
                + displayMetrics.heightPixels);
        refreshSizes();
        updateSizeInternal();
    }

    public void keepShutter() {
        // Sets alpha directly without clearing messages, so a hide message still queued from
        // onShutter will fade the hint out again.
        mShutterHinter.setAlpha(1.0f);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mSwitchListenr = listener;
    }

    @Override
    public AutoFitTextureView getTextureView() {
        return mTextureView;
    }

    @Override
    public void onShutter() {
        // Clearing pending messages restarts the cycle on rapid shutters: the hint hides 180 ms
        // after the latest call. For example, shutters at 0 and 100 ms hide it at 280 ms, not 180.
        mUIHandler.removeMessages(MSG_SHOW_POINT);
        mUIHandler.removeMessages(MSG_HIDE_POINT);
        mUIHandler.sendEmptyMessage(MSG_SHOW_POINT);
        mUIHandler.sendEmptyMessageDelayed(MSG_HIDE_POINT, 180);
    }

    public void autoSwitch(boolean enable) {
        mAutoSwitch = enable;
        if (mAutoSwitch) {
            // The switcher is visible only while click toggling is enabled.
            findViewById(R.id.camera_texture_view_switcher).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(GONE);
        }
    }

    public void edge(boolean show) {

        // Shows or hides all four edge markers together.
        if (show) {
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

    public void baseline(boolean show) {

        // Shows or hides the horizontal and vertical baselines together.
        if (show) {
            findViewById(R.id.horizontal_baseline).setVisibility(VISIBLE);
            findViewById(R.id.vertical_baseline).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.horizontal_baseline).setVisibility(GONE);
            findViewById(R.id.vertical_baseline).setVisibility(GONE);
        }
    }

    public void maxmize() {
        // Returns early so the listener is not notified again when the view is already maximized.
        if (mMax) {
            return;
        }

        mMax = true;
        updateSizeInternal();
        if (mSwitchListenr != null)
            mSwitchListenr.onMaxmize();
    }

    public void minimal() {
        if (!mMax) {
            return;
        }

        mMax = false;
        updateSizeInternal();

        if (mSwitchListenr != null)
            mSwitchListenr.onMinimal();
    }

    @Override
    public void onClick(View v) {
        if (!mAutoSwitch) {
            return;
        }
        // Toggles to the opposite of the current state.
        if (mMax) {
            minimal();
        } else {
            maxmize();
        }
    }

    private void refreshSizes() {
    }

    private void updateSizeInternal() {
    }
}
