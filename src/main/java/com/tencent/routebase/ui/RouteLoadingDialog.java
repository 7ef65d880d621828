/*
 * Shows a modal, untitled loading dialog with a spinner and waiting text, then swaps to a success
 * label before it closes. dismiss(listener) waits until the dialog has been visible for at least
 * LEAST_SHOW_TIME ms. The handler then shows the success view and closes the dialog 1500 ms later,
 * calling the listener. The context must be an Activity, since the handler casts it.
 */
package com.tencent.routebase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.routebase.R;

public class RouteLoadingDialog extends Dialog {
    private Context mContext;

    private TextView mTextView;
    private TextView tv_success;
    private ProgressBar progressBar;
    /**
     * Minimum visible time in milliseconds.
     */
    private final int LEAST_SHOW_TIME = 1000;
    private final int DELAY_DISMISS = 0X01;
    private long mStartTime;

    public interface OnDismissListener{
        void onDismiss();
    }

    private OnDismissListener mDismissListener;

    public RouteLoadingDialog(Context context) {
        super(context, R.style.selectorDialog);
        init(context);
    }

    public RouteLoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context){
        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = getLayoutInflater().inflate(R.layout.route_loading_dialog, null);
        mTextView = (TextView) v.findViewById(R.id.loading_text);
        tv_success = (TextView) v.findViewById(R.id.tv_success);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        mTextView.setText("请稍候...");
        this.setContentView(v);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Resets the views to the loading state so a reused dialog starts over; the start time is
        // taken after super.show.
        progressBar.setVisibility(View.VISIBLE);
        tv_success.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);
        super.show();
        mStartTime = System.currentTimeMillis();
    }

    public void dismiss(OnDismissListener dismissListener){
        mDismissListener = dismissListener;
        long endTime = System.currentTimeMillis();
        // Example: dismissed 300 ms after show, the message is delayed by 700 ms.
        if (endTime - mStartTime < LEAST_SHOW_TIME){
            //显示时间至少1秒
            myHandler.sendEmptyMessageDelayed(DELAY_DISMISS, LEAST_SHOW_TIME - (endTime - mStartTime));
        } else {
            myHandler.sendEmptyMessage(DELAY_DISMISS);
        }
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DELAY_DISMISS) {
                // While the activity is finishing, the dialog stays open and the listener is never
                // called.
                if (!((Activity)mContext).isFinishing()){
                    progressBar.setVisibility(View.GONE);
                    tv_success.setVisibility(View.VISIBLE);
                    mTextView.setVisibility(View.GONE);

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Calls Dialog.dismiss directly; the listener runs only after the
                            // dialog closes.
                            RouteLoadingDialog.super.dismiss();
                            if (mDismissListener!=null){
                                mDismissListener.onDismiss();
                            }
                        }
                    }, 1500);
                }
            }
        }
    };
}
