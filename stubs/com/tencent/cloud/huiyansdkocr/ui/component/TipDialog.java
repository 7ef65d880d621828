// Stand-in for the OCR SDK's confirm dialog (com.tencent.cloud.huiyansdkocr.ui.component.TipDialog).
// Written from its callers (CaptureActivity): a title, a message and yes/no buttons, set with
// chained setters, answering through OnButtonClickListener. The views are built in code. With
// rotated = true (the ID card screens, whose text runs sideways) the content is turned 90 degrees.
package com.tencent.cloud.huiyansdkocr.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends Dialog {
    public interface OnButtonClickListener {
        void onYes();

        void onNo();
    }

    private final boolean rotated;
    private final TextView titleView;
    private final TextView contentView;
    private final Button yesButton;
    private final Button noButton;
    private OnButtonClickListener listener;

    public TipDialog(Context context, boolean rotated) {
        super(context);
        this.rotated = rotated;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.CENTER);
        yesButton = new Button(context);
        noButton = new Button(context);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYes();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNo();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(noButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yesButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        if (rotated) {
            root.setRotation(90);
        }
        setContentView(root);
    }

    public TipDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public TipDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public TipDialog setYesText(String text) {
        yesButton.setText(text);
        return this;
    }

    public TipDialog setNoText(String text) {
        noButton.setText(text);
        return this;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
