/*
 * A dialog that shows one reason text in a tips layout; tapping the text or outside the dialog
 * dismisses it. onCreate copies msg into the TextView only when the dialog is first created. Call
 * setReason before the first show, because a later call does not update a dialog that is already
 * built.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.streetbasev2.R;

public class ReasonView extends AlertDialog {
    private TextView reasonTv;
    private String msg = "";

    public ReasonView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_poi_dialog_tips);
        setCanceledOnTouchOutside(true);
        reasonTv = (TextView) findViewById(R.id.tv_reason);
        reasonTv.setText(msg);
        reasonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setReason(String msg) {
        this.msg = msg;
    }
}
