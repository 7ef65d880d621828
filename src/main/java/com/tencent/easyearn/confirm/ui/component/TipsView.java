/*
 * An AlertDialog that shows the dialog_tips layout and closes either on a tap outside it or on a
 * tap on its reason text. The constructor is protected, so only this package or subclasses can
 * create it.
 */
package com.tencent.easyearn.confirm.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.confirm.R;

public class TipsView extends AlertDialog {
    private String reason;
    private TextView reasonView;

    protected TipsView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        setCanceledOnTouchOutside(true);

        reasonView = (TextView) findViewById(R.id.tv_reason);
        // The layout is only inflated in onCreate, so the text view exists from this point on.
        reasonView.setText(reason);
        reasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
