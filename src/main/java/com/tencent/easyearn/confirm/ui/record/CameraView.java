/*
 * A layout that hosts the camera surface and a recording indicator, and keeps a recording flag
 * that callers toggle and read. blinkRedPoint posts a runnable that shows the indicator, plus a
 * delayed message 1 that RedPointHandler turns into hideRecording. The view registers itself as
 * its own click listener and stores any other listener to call from onClick.
 */
package com.tencent.easyearn.confirm.ui.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.easyearn.confirm.R;

public class CameraView extends LinearLayout implements View.OnClickListener {

    private String tag = "CameraView";
    private Context context;

    /**
     * Package-visible so the runnable in CameraView$1 can show it.
     */
    View recordingView;
    public SurfaceView surfaceView;

    private OnClickListener clickListener;

    /**
     * How long blinkRedPoint shows the recording indicator, in ms.
     */
    private final int delay = 200;

    /**
     * Created in initView with the no-argument Handler constructor, so it uses the looper of the
     * thread that builds the view.
     */
    private RedPointHandler handler;

    public CameraView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.camera_view, this);
        // Passing this goes through the overridden setOnClickListener into the super branch, which
        // keeps the forwarding in place.
        setOnClickListener(this);
        recordingView = findViewById(R.id.recording);
        surfaceView = findViewById(R.id.surfaceView);
        handler = new RedPointHandler();
    }

    /**
     * Only changed by toggleRecording; it does not drive the indicator.
     */
    private boolean recording = false;

    public void hideRecording() {
        recordingView.setVisibility(GONE);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public boolean isRecording() {
        return recording;
    }

    public void toggleRecording() {
        recording = !recording;
    }

    /**
     * Shows the recording indicator and hides it again after delay ms (message 1).
     */
    public void blinkRedPoint() {
        // The show runnable is queued on the same handler as the hide message, so it runs before
        // the hide that follows 200 ms later.
        CameraView$1 show = new CameraView$1();
        show.cameraView = this;
        handler.post(show);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private class RedPointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideRecording();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    // The view itself is registered as the real listener; external listeners are forwarded from onClick.
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof CameraView) {
            super.setOnClickListener(l);
        } else {
            clickListener = l;
        }
    }
}
