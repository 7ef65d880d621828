/*
 * Dialog that shows a reason message and closes when the text or the area outside it is tapped.
 * Call setReason before the dialog is first shown, because onCreate copies msg into the TextView
 * only once.
 */
package com.tencent.easyearn.subway.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.subway.R;

public class ReasonView extends AlertDialog {
    /**
     * An empty default means the dialog shows blank text if no reason was set.
     */
    private String msg="";
    private TextView tvReason;
    public ReasonView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_dialog_tips);
        setCanceledOnTouchOutside(true);
        tvReason = findViewById(R.id.tv_reason);
        tvReason.setText(msg);
        tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void  setReason(String reason){
        msg = reason;
    }
}
