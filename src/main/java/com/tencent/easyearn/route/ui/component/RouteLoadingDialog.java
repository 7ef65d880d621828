/*
 * Modal progress dialog that, once dismissWithSuccess is called, keeps the spinner up for at least
 * one second after show, then shows a success text for 1.5 seconds before closing and calling a
 * callback. show resets the views and records the start time. dismissWithSuccess works out the
 * remaining wait and sends a message to the handler, which swaps the views and posts the final
 * dismissal.
 */
package com.tencent.easyearn.route.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.route.R;

public class RouteLoadingDialog extends Dialog {

    private Context context;
    private ProgressBar progressBar;
    private TextView loadingText;
    private TextView successText;
    private long startTime;
    private final int minDuration = 1000;
    private final int successMessage = 1;
    private OnDismissListener dismissListener;

    /**
     * Handler bound to the looper of the thread that builds the dialog; the cast of context to
     * Activity below requires an Activity context.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case successMessage:
                    // When the activity is finishing, both the swap and the dismissal are skipped,
                    // so the listener is not called.
                    if (!((Activity) context).isFinishing()) {
                        progressBar.setVisibility(View.GONE);
                        successText.setVisibility(View.VISIBLE);
                        loadingText.setVisibility(View.GONE);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RouteLoadingDialog.super.dismiss();
                                if (dismissListener != null) {
                                    dismissListener.onDismiss();
                                }
                            }
                        }, 1500);
                    }
                    break;
            }
        }
    };

    public RouteLoadingDialog(Context context) {
        super(context, R.style.selectorDialog);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = this.getLayoutInflater().inflate(R.layout.route_loading_dialog, null);
        loadingText = (TextView) contentView.findViewById(R.id.loading_text);
        successText = (TextView) contentView.findViewById(R.id.tv_success);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        loadingText.setText("请稍候...");
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }

    public void dismissWithSuccess(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        long currentTime = System.currentTimeMillis();
        // Example: called 400 ms after show, the message waits 600 ms; called at 1000 ms or later,
        // it goes at once.
        if ((currentTime - startTime) < minDuration) {
            handler.sendEmptyMessageDelayed(successMessage, minDuration - (currentTime - startTime));
        } else {
            handler.sendEmptyMessage(successMessage);
        }
    }

    @Override
    public void show() {
        progressBar.setVisibility(View.VISIBLE);
        successText.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        super.show();
        // Recorded after super.show so the minimum duration counts from when the dialog is on
        // screen.
        startTime = System.currentTimeMillis();
    }

    public interface OnDismissListener {
        public void onDismiss();
    }
}
