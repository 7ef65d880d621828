/*
 * Inflates a camera layout into this LinearLayout and exposes its SurfaceView and a recording
 * indicator view. The constructor stores the context and calls initView, which inflates the
 * layout, registers the view as its own click listener, and looks up the child views. Listeners
 * that outside code passes to setOnClickListener are kept in a field and called from onClick, so
 * the view's own registration stays in place. A Handler subclass hides the recording indicator
 * when it receives a message whose what is 1.
 */
package com.tencent.routebase.camera.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.routebase.R;

public class CameraView extends LinearLayout implements View.OnClickListener {
    private String TAG = CameraView.class.getSimpleName();
    public SurfaceView surfaceView;
    private View recordingView;
    private Context context;
    private CameraView.RedPointHandler redPointHandler;
    private final int interval = 200;
    private OnClickListener clickListener;
    private boolean pendingHide = false;

    private class RedPointHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hideRecording();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_view_camera_view, this);
        // Passes this, which setOnClickListener recognizes as a CameraView and gives to the
        // superclass; listeners set later are stored instead of replacing it.
        setOnClickListener(this);
        recordingView = findViewById(R.id.recording);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // Handler() binds to the looper of the thread running the constructor, so hideRecording
        // runs on that thread.
        redPointHandler = new CameraView.RedPointHandler();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void hideRecording() {
        recordingView.setVisibility(View.GONE);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only a CameraView is installed on the view itself; any other listener, including null,
        // is stored and forwarded from onClick.
        if (l instanceof CameraView) {
            super.setOnClickListener(l);
        } else {
            this.clickListener = l;
        }
    }
}
