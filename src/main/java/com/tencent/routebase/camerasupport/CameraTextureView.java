/*
 * Hosts the camera preview texture inside an inflated layout and switches the view between
 * full-screen and a reduced size. Sizes come from the display metrics, read again on attach and on
 * configuration change. They are applied through the layout params only while the view is
 * attached, so a mode chosen earlier takes effect on attach. Taps reach onClick because the view
 * intercepts every touch, and they switch modes only when auto switching is on; each real switch
 * is reported to the OnSwitchListener. onShutter briefly flashes a hint overlay through a
 * main-thread handler.
 */
package com.tencent.routebase.camerasupport;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.routebase.R;
import com.tencent.routebase.framework.ICameraView;

public class CameraTextureView extends RelativeLayout implements View.OnClickListener, ICameraView {

    private AutoFitTextureView mTextureView;
    private View mShutterHinter;
    private OnSwitchListener mSwitchListenr;

    /**
     * Divisor for the reduced size: a 1080 x 2340 display gives 1080/3.5 = 308 by 2340/3.5 = 668
     * pixels after truncation.
     */
    private final double FACTOR = 3.5;

    private int mMaxHeight = 0;
    private int mMaxWidth = 0;
    private int mMinHeight = 0;
    private int mMinWidth = 0;

    /**
     * True when full-screen is the current mode; read by updateSizeInternal and onClick.
     */
    private boolean mMax = false;

    private boolean mAutoSwitch = false;

    private final int MSG_SHOW_POINT = 0x100;
    private final int MSG_HIDE_POINT = 0x101;

    /**
     * Bound to the main looper so the fade animations run on the UI thread, whatever thread calls
     * onShutter.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_POINT) {
                mShutterHinter.animate().alpha(1.0f).setDuration(80).start();
            } else if (msg.what == MSG_HIDE_POINT) {
                mShutterHinter.animate().alpha(0.0f).setDuration(80).start();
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
        // Inflates with this view as the parent, so the child views looked up below exist only
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this);

        mTextureView = findViewById(R.id.texture_view);
        mShutterHinter = findViewById(R.id.shutter_hint);

        setOnClickListener(this);
    }

    private void refreshSizes() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        mMaxWidth = metrics.widthPixels;
        mMaxHeight = metrics.heightPixels;
        mMinWidth = (int) (mMaxWidth / FACTOR);
        mMinHeight = (int) (mMaxHeight / FACTOR);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView",
                "onConfigurationChanged, " + metrics.widthPixels + "," + metrics.heightPixels);
        // Metrics are read again because rotation swaps the screen width and height.
        refreshSizes();
        updateSizeInternal();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView",
                "onAttachedToWindow, " + metrics.widthPixels + "," + metrics.heightPixels);
        // Sizes are computed here because updateSizeInternal applies them only once the view is
        // attached.
        refreshSizes();
        updateSizeInternal();
    }

    public void keepShutter() {
        // Makes the hint fully visible at once; a hide message already queued by onShutter will
        // still fade it out.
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
        // Clearing pending messages lets rapid shutters restart the flash: show now, fade out 180
        // ms later, each fade lasting 80 ms.
        mUIHandler.removeMessages(MSG_SHOW_POINT);
        mUIHandler.removeMessages(MSG_HIDE_POINT);
        mUIHandler.sendEmptyMessage(MSG_SHOW_POINT);
        mUIHandler.sendEmptyMessageDelayed(MSG_HIDE_POINT, 180);
    }

    public void autoSwitch(boolean isAuto) {
        this.mAutoSwitch = isAuto;
        if (mAutoSwitch) {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(GONE);
        }
    }

    public void edge(boolean enable) {
        if (enable) {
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

    public void baseline(boolean enable) {
        if (enable) {
            findViewById(R.id.horizontal_baseline).setVisibility(VISIBLE);
            findViewById(R.id.vertical_baseline).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.horizontal_baseline).setVisibility(GONE);
            findViewById(R.id.vertical_baseline).setVisibility(GONE);
        }
    }

    public void maxmize() {
        // The early return stops the listener from firing when the mode does not change.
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

    private void updateSizeInternal() {
        // While the view is detached nothing is written; mMax keeps the choice until
        // onAttachedToWindow applies it.
        if (ViewCompat.isAttachedToWindow(this)) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = mMax ? mMaxWidth : mMinWidth;
            layoutParams.height = mMax ? mMaxHeight : mMinHeight;
            setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // With auto switching off, taps are ignored.
        if (mAutoSwitch) {
            if (mMax) {
                minimal();
            } else {
                maxmize();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true claims every touch for this view, so children never receive them and the
        // click listener set in init handles taps.
        return true;
    }

    public interface OnSwitchListener {

        void onMaxmize();

        void onMinimal();
    }
}
