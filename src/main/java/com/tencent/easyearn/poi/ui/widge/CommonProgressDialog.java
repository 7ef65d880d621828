/*
 * Shows a message dialog that the user cannot close with the back key or an outside touch, so the
 * caller must dismiss it; setMessage can change the text at any time after construction.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class CommonProgressDialog extends Dialog {

    private TextView messageView;
    public CommonProgressDialog(@NonNull Context context) {
        super(context, R.style.task_infor_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.common_progress_dialog);

        messageView = (TextView)findViewById(R.id.dialog_text);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

}
