/*
 * Shows a dialog with the base tips layout, whose text view shows the reason field. Tapping the
 * text or touching outside the dialog closes it.
 */
package com.tencent.routebase.component;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.routebase.R;

public class TipsView extends AlertDialog {

    private TextView reasonView;

    private String reason;

    protected TipsView() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_tips);
        setCanceledOnTouchOutside(true);
        reasonView = findViewById(R.id.tv_reason);
        reasonView.setText(reason);
        reasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
