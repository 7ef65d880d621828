/*
 * Dialog that shows an app update prompt and, once downloading starts, a progress view in the same
 * window. The constructor fills in the version and release notes and shows the prompt state.
 * Callers then attach button text and listeners through the chained setters, and switch states
 * with updateView as the download proceeds. The dialog ignores the back key and outside touches,
 * so in forced mode the update button's listener is the only way out.
 */
package com.tencent.easyearn.common.logic.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.R;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.widget.FlickerProgressBar;

public class AppUpdateDialog extends Dialog {
    public static final int STATE_NEW = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_COMPLETE = 2;

    private TextView mTitle;
    private TextView mVersion;
    private TextView mContent;
    private TextView mCloseBtn;
    private TextView mUpdateBtn;
    /**
     * Inflated in a field initializer, which runs after super(context) and before the constructor
     * body, so the views exist when the constructor looks them up.
     */
    private View mView = getLayoutInflater().inflate(R.layout.layout_update_dialog, null);
    private FlickerProgressBar progressBar;
    private ImageView ivTitle;

    public AppUpdateDialog(Context context, String version, String content, boolean force) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(mView);
        setCanceledOnTouchOutside(false);

        progressBar = (FlickerProgressBar) mView.findViewById(R.id.progress);
        ivTitle = (ImageView) mView.findViewById(R.id.iv_title);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);

        mVersion = (TextView) mView.findViewById(R.id.tv_version);
        mContent = (TextView) mView.findViewById(R.id.text);
        mContent.setText(content);
        // A null version throws NullPointerException here; otherwise it is shown in upper case.
        mVersion.setText(version.toUpperCase());
        mCloseBtn = (TextView) mView.findViewById(R.id.btn_close);
        mUpdateBtn = (TextView) mView.findViewById(R.id.btn_right);
        // A forced update hides the close button. Otherwise the button dismisses the dialog
        // through btnOnClick, which is already set because field initializers run before this
        // body.
        if (force) {
            mCloseBtn.setVisibility(View.GONE);
        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
            mCloseBtn.setOnClickListener(btnOnClick);
        }
        updateView(STATE_NEW);
        //屏蔽返回按钮触发事件
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 不响应返回键
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is set to 270 dp, converted to pixels, each time the dialog starts.
        params.width = ScreenUtil.dip2px(getContext(),270);
        getWindow().setAttributes(params);
    }

    public void updateView(int downloadState) {
        updateView(downloadState, 0);
    }

    public void updateView(int downloadState, int progress) {
        // Only STATE_DOWNLOADING shows the progress bar. STATE_NEW and STATE_DOWNLOAD_COMPLETE
        // both restore the prompt layout with the notes and the update button.
        if (downloadState == STATE_DOWNLOADING) {
            //显示progressView
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);

            ivTitle.setImageResource(R.drawable.update_title_updating);
            mTitle.setText("正在为您更新，请耐心等待");
            mContent.setVisibility(View.GONE);
            mUpdateBtn.setVisibility(View.GONE);
        } else {
            ivTitle.setImageResource(R.drawable.update_title_new);
            mTitle.setText("主要更新功能如下:");
            mContent.setVisibility(View.VISIBLE);
            mUpdateBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        mView.requestLayout();
    }

    public AppUpdateDialog setBtnString(String btnLeft, View.OnClickListener listener) {
        mUpdateBtn.setText(btnLeft);
        mUpdateBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the close and update button labels and leaves their listeners unchanged.
     */
    public AppUpdateDialog setBtnString(String btnLeft, String btnRight) {
        mCloseBtn.setText(btnLeft);
        mUpdateBtn.setText(btnRight);
        return this;
    }

    public AppUpdateDialog setBtnClickListener(View.OnClickListener btnLeft, View.OnClickListener btnRight) {
        // Also replaces the close button's default dismiss listener.
        mCloseBtn.setOnClickListener(btnLeft);
        mUpdateBtn.setOnClickListener(btnRight);
        return this;
    }

    private final View.OnClickListener btnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}
