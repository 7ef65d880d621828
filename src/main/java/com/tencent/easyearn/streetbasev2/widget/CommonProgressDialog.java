/*
 * Titleless progress dialog with a changeable message. It ignores back presses and outside taps,
 * so the caller must dismiss it.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;

/**
 * Describe: 打卡/离岗/切换身份进度提示框
 */

public class CommonProgressDialog extends Dialog {
    private TextView mText;

    public CommonProgressDialog(Context context) {
        super(context, R.style.street_task_infor_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.street_common_progress_dialog);
        mText = (TextView) findViewById(R.id.dialog_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogText(String text) {
        // Safe to call while the dialog is showing, because the text view is bound in the
        // constructor.
        mText.setText(text);
    }
}
