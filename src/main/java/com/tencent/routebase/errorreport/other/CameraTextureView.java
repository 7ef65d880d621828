/*
 * Camera preview container that inflates its layout, holds the texture view and, when switching is
 * enabled, toggles on click between full screen and a reduced size. Screen size is read once in
 * init and the small size is derived from it, so expand and shrink only swap layout params and
 * notify the listener. A main-looper handler fades the shutter hint in and out when onShutter is
 * called. Other methods show or hide the edge and baseline overlays.
 */
package com.tencent.routebase.errorreport.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.jasmine.camera.api.AutoFitTextureView;
import com.tencent.routebase.R;
import com.tencent.routebase.framework.ICameraView;

public class CameraTextureView extends RelativeLayout implements View.OnClickListener, ICameraView {

    private AutoFitTextureView textureView;
    private View shutterHint;

    private OnSwitchListener switchListener;
    /**
     * Divisor for the small size: a 1080 by 1920 screen shrinks to 308 by 548 pixels after integer
     * truncation.
     */
    private final double ratio = 3.5;
    private int screenHeight = 0;
    private int screenWidth = 0;

    /**
     * Starts true, so the first click while switchable shrinks the view, and expand does nothing
     * until a shrink has happened.
     */
    private boolean fullScreen = true;

    private boolean switchable = false;

    private int smallHeight = 0;
    private int smallWidth = 0;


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
        // Inflating with this as the root attaches the layout, so the findViewById calls below
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this);
        textureView = (AutoFitTextureView) findViewById(R.id.texture_view);
        shutterHint = findViewById(R.id.shutter_hint);
        setOnClickListener(this);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Sizes are fixed at construction; a later change in display metrics does not update them.
        smallWidth = (int) (screenWidth / ratio);
        smallHeight = (int) (screenHeight / ratio);
    }

    // 闪快门消息id
    private final int MSG_SHOW = 0x100;
    private final int MSG_HIDE = 0x101;
    // 显示快门
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW) {
                // 快门立即显示
                shutterHint.animate().alpha(1).setDuration(80).start();
            } else if (msg.what == MSG_HIDE) {
                // 快门隐藏
                shutterHint.animate().alpha(0).setDuration(80).start();
            }
        }
    };

    @Override
    public void onShutter() {
        // Dropping pending messages first restarts the flash on rapid shots, so an older hide
        // cannot cut a new one short.
        handler.removeMessages(MSG_SHOW);
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessage(MSG_SHOW);
        // The hint fades in over 80 ms, stays until 180 ms, then fades out over 80 ms.
        handler.sendEmptyMessageDelayed(MSG_HIDE, 180);
    }


    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
        if (this.switchable) {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.camera_texture_view_switcher).setVisibility(GONE);
        }
    }


    public void expand() {
        if (!fullScreen) {
            fullScreen = true;
            // Reuses the current layout params, so the view must already have them, typically from
            // being added to a parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = screenWidth;
            params.height = screenHeight;
            setLayoutParams(params);
            if (switchListener != null) {
                switchListener.onExpand();
            }
        }

    }


    public void setEdgeVisible(boolean visible) {
        if (visible) {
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

    public void shrink() {
        if (fullScreen) {
            fullScreen = false;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = smallWidth;
            params.height = smallHeight;
            setLayoutParams(params);
            if (switchListener != null) {
                switchListener.onShrink();
            }
        }
    }

    public void setBaselineVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.horizontal_baseline).setVisibility(VISIBLE);
            findViewById(R.id.vertical_baseline).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.horizontal_baseline).setVisibility(GONE);
            findViewById(R.id.vertical_baseline).setVisibility(GONE);
        }
    }

    @Override
    public AutoFitTextureView getTextureView() {
        return textureView;
    }


    @Override
    public void onClick(View v) {
        // When the view is not switchable, clicks are consumed but change nothing.
        if (switchable) {
            if (fullScreen) {
                shrink();
            } else {
                expand();
            }
        }
    }

    public void setOnSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface OnSwitchListener {
        void onExpand();

        void onShrink();
    }


}
