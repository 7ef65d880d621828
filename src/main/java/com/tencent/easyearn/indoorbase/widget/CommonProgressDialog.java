/*
 * Untitled, non-cancelable dialog showing the indoor progress layout, whose message text can be
 * changed while it is open.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.R;

public class CommonProgressDialog extends Dialog {
    private TextView mText;

    public CommonProgressDialog(Context context) {
        super(context, R.style.task_infor_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.indoor_common_progress_dialog);
        mText = (TextView)findViewById(R.id.dialog_text);
        // Neither back nor a tap outside closes it, so the caller must dismiss it itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setDialogText(String mes) {
        mText.setText(mes);
    }
}
