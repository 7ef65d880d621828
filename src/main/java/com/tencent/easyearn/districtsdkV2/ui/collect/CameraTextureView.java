/*
 * A camera preview container inflates a layout around a texture view and switches between a
 * full-screen size and a small size, which is the display dimensions divided by 3.5. Both sizes
 * are recomputed from the display metrics on attach and on configuration change. They are written
 * into this view's layout params only while it is attached. When auto-switch is on, a tap anywhere
 * in the container flips between the two sizes and notifies the switch listener. A main-looper
 * handler drives a short shutter flash by fading a hint view in and then out.
 */
package com.tencent.easyearn.districtsdkV2.ui.collect;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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

import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.routebase.framework.ICameraView;

public class CameraTextureView extends RelativeLayout implements View.OnClickListener, ICameraView {

    public interface OnSwitchListener {
        void onMaxmize();
        void onMinimal();
    }

    /**
     * Divisor for the small size, for example on a 1080x1920 display: 1080/3.5 = 308.57 and
     * 1920/3.5 = 548.57, truncated to 308x548.
     */
    private final double FACTOR = 3.5;

    /**
     * Starts small, so the first minimal() call is a no-op and the first maxmize() call takes
     * effect.
     */
    private boolean mMax = false;
    private boolean mAutoSwitch = false;

    /**
     * Stays 0 until refreshSizes() runs from onAttachedToWindow or onConfigurationChanged.
     */
    private int mMaxHeight = 0;
    private int mMaxWidth = 0;

    private int mMinHeight = 0;
    private int mMinWidth = 0;

    private AutoFitTextureView mTextureView;
    private View mShutterHinter;
    private OnSwitchListener mSwitchListenr;
    private View mVideoHint;
    private View mAllScreenShutter;

    private final int MSG_SHOW_POINT = 0x100;
    private final int MSG_HIDE_POINT = 0x101;
    /**
     * Bound to the main looper, so the fade animations run on the UI thread whichever thread calls
     * onShutter().
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_SHOW_POINT) {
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

    public CameraTextureView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returning true while auto-switch is on takes every touch away from the child views, so a tap
     * anywhere reaches this layout's own click handling; otherwise children receive touches as
     * usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAutoSwitch;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Log.d("TextureView", "onConfigurationChanged, " + dm.widthPixels + "," + dm.heightPixels);
        // Width and height can swap on rotation, so both sizes are recomputed before the current
        // mode's size is reapplied.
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

    /**
     * Sets the hint fully opaque at once; a hide message already queued by onShutter() can still
     * fade it out afterwards.
     */
    public void keepShutter() {
        mShutterHinter.setAlpha(1);
        mVideoHint.setVisibility(VISIBLE);
    }

    public void setOnSwitchListener(OnSwitchListener l) {
        mSwitchListenr = l;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.district_layout_camera_view_collect, this);
        mTextureView = (AutoFitTextureView) findViewById(R.id.texture_view);
        mShutterHinter = findViewById(R.id.shutter_hint);
        mVideoHint = findViewById(R.id.tv_video);
        mAllScreenShutter = findViewById(R.id.view_all_screen_shuffer);

        // Makes the whole container clickable; onClick acts only while auto-switch is enabled.
        this.setOnClickListener(this);
    }

    private void refreshSizes() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        mMaxWidth = dm.widthPixels;
        mMaxHeight = dm.heightPixels;

        mMinWidth = (int)(mMaxWidth / FACTOR);
        mMinHeight = (int)(mMaxHeight / FACTOR);
    }

    public AutoFitTextureView getTextureView() {
        return mTextureView;
    }

    public void onShutter() {
        // Clearing both pending messages lets rapid repeated shutters restart the flash: show runs
        // now, hide runs 180 ms later, and each fade lasts 80 ms.
        mUIHandler.removeMessages(MSG_SHOW_POINT);
        mUIHandler.removeMessages(MSG_HIDE_POINT);

        mUIHandler.sendEmptyMessage(MSG_SHOW_POINT);
        mUIHandler.sendEmptyMessageDelayed(MSG_HIDE_POINT, 180);
    }

    public void autoSwitch(boolean auto) {
        // Also decides whether onInterceptTouchEvent takes touches from the children.
        mAutoSwitch = auto;

        if (mAutoSwitch)
            findViewById(R.id.camera_texture_view_switcher).setVisibility(VISIBLE);
        else
            findViewById(R.id.camera_texture_view_switcher).setVisibility(GONE);
    }

    public void edge(boolean show) {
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

    public void maxmize() {
        // Repeat calls are no-ops, so the listener fires only on a real change of state.
        if (mMax) return;

        mMax = true;
        updateSizeInternal();

        if (mSwitchListenr != null)
            mSwitchListenr.onMaxmize();
    }

    public void minimal() {
        if (!mMax) return;

        mMax = false;
        updateSizeInternal();

        if (mSwitchListenr != null)
            mSwitchListenr.onMinimal();
    }

    @Override
    public void onClick(View v) {
        if (mAutoSwitch) {
            if (mMax) {
                minimal();
            } else {
                maxmize();
            }
        }
    }

    private void updateSizeInternal() {
        // While detached only mMax changes; the matching size is applied by the next
        // onAttachedToWindow.
        if (ViewCompat.isAttachedToWindow(this)) {
            ViewGroup.LayoutParams vgLayoutParams = getLayoutParams();
            vgLayoutParams.width = mMax ? mMaxWidth : mMinWidth;
            vgLayoutParams.height = mMax ? mMaxHeight : mMinHeight;
            setLayoutParams(vgLayoutParams);
        }
    }

    public Bitmap getBitmap() {
        return mTextureView.getBitmap();
    }

    public Bitmap getBitmap(int side, int max) {
        return mTextureView.getTransformedBitmap(side, max);
    }
}
