/*
 * A dialog that shows one reason string and closes when that text is tapped. setReason stores the
 * text, and onCreate inflates the tips layout and copies the text into its text view.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class ReasonView extends AlertDialog {

    /**
     * Starts empty so onCreate always has text to set. After the dialog is created, setReason only
     * changes this field and not the view already shown.
     */
    private String reason = "";
    private TextView reasonTextView;

    public ReasonView(Context context) {
        super(context);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_dialog_tips);
        setCanceledOnTouchOutside(true);
        reasonTextView = (TextView) findViewById(R.id.tv_reason);
        reasonTextView.setText(reason);
        // A tap on the text closes the dialog, and setCanceledOnTouchOutside above makes touches
        // outside it close it too.
        reasonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
