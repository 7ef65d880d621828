/*
 * A dialog showing a spinner and "please wait" text that stays up at least 1000 ms. It then shows
 * a success text for 1500 ms, closes, and calls a callback. show resets the views and records the
 * start time. dismissWithDelay works out the remaining time and posts dismissMessage to the
 * handler. The handler swaps to the success view and posts the real dismissal. The context must be
 * an Activity, because the handler casts it.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;

/***
 * 支持延时取消的等待dialog
 */
public class RouteLoadingDialog extends Dialog {

	/***
	 * 最小显示持续时间
	 */
	private final int minDuration = 1000;

	/***
	 * 显示持续时间后，最后关闭dialog信号
	 */
	private final int dismissMessage = 1;

	/***
	 * 开始显示时间戳
	 */
	private long startTime;


    /***
     * 加载文字
     */
    private TextView loadingText;

	/***
	 * 成功文字
	 */
	private TextView successText;

    /***
     * 加载中进度条
     */
    private ProgressBar progressBar;

    /***
     * 上下文
     */
    private Context context;

    /***
     * 关闭循环的处理流程
     */
    private Handler handler = new Handler() {
        // A Handler built with no arguments binds to the looper of the thread that creates it, so
        // the dialog must be built on a thread with a Looper.
        @Override
        public void handleMessage(Message msg) {
            // If the Activity is already finishing, nothing happens: the dialog is neither
            // switched nor dismissed, and the listener is not called.
            switch (msg.what) {
                case dismissMessage:
				/***
				 * 避免activity已经关闭导致的crash
				 */
				if (!((Activity) context).isFinishing()) {
					progressBar.setVisibility(View.GONE);
					successText.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.GONE);

					// After 1500 ms of success text, super.dismiss closes the dialog, then the
					// listener runs.
					postDelayed(new Runnable(){
						@Override
						public void run() {
							RouteLoadingDialog.super.dismiss(); //关闭dialog
							if (dismissListener != null) {
								//完成加载的回调
								dismissListener.onFinished();
							}
						}
					}, 1500);
				}
                break;
            }
        }
    };
	/**
	 * context must be an Activity, since handleMessage casts it.
	 */
	public RouteLoadingDialog(final Context context) {
		super(context, R.style.selectorDialog);
		init(context);
	}

	/***
	 * 关闭时的监听器（延时后可能操作）
	 */
	public interface OnDismissListener {
		public void onFinished();
	}

	/***
	 * 关闭时的监听器
	 */
	private OnDismissListener dismissListener;

    /***
     * 初始化控件
     */
    private void init(Context context) {

        this.context = context;
		//去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载dialog布局
        View outerView = getLayoutInflater().inflate(R.layout.route_loading_dialog, null);

        loadingText = (TextView) outerView.findViewById(R.id.loading_text);
		successText = (TextView)outerView.findViewById(R.id.tv_success);
        progressBar = (ProgressBar) outerView.findViewById(R.id.progressBar);
        loadingText.setText("请稍候...");

        setContentView(outerView);
        // Only outside touches are blocked; a back press can still cancel the dialog without the
        // success step or the callback.
        setCanceledOnTouchOutside(false);
    }

	/***
	 * 带延时的关闭
	 * @param dismissListener 关闭后的监听器
	 */
    public void dismissWithDelay(OnDismissListener dismissListener) {
        // The listener is replaced on each call; the one stored when the dismissal runs is the one
        // called.
        this.dismissListener = dismissListener;
        long now = System.currentTimeMillis();
        // Example: shown 400 ms ago, the message is delayed 600 ms; shown 1500 ms ago, it is sent
        // at once. Without an earlier show, startTime is 0, so it is sent at once.
        if (now - startTime < minDuration) {
            handler.sendEmptyMessageDelayed(dismissMessage, minDuration - (now - startTime)); //处理剩下的时间再消失
        } else {
            handler.sendEmptyMessage(dismissMessage); //立即消失
        }
    }


    @Override
    public void show() {
		// Resets to the loading state, because an earlier cycle may have left the success text
		// showing.
		progressBar.setVisibility(View.VISIBLE);
		successText.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        super.show();
        // The timestamp is taken after super.show, so the 1000 ms minimum counts from when the
        // dialog is shown.
        startTime = System.currentTimeMillis();
    }

}
