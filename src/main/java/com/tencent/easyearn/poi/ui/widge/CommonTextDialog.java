/*
 * Shows a title, a body text and two buttons in a dialog that ignores back presses and outside
 * touches. By default both buttons just dismiss the dialog. setButtonListeners and setButtonTexts
 * return this, so they can be chained after construction, and setTitleAndContent fills in the two
 * texts.
 */
package com.tencent.easyearn.poi.ui.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;

public class CommonTextDialog extends Dialog {

    /**
     * Protected so that subclasses can look up further views in the inflated layout.
     */
    protected View contentView;

    private TextView titleView;
    private TextView contentTextView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Shared default for both buttons; until it is replaced, it is the only thing that closes the
     * dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public CommonTextDialog(Context context) {
        super(context);

        // Inflated without a parent and then set as the content, so the lookups below search this
        // view.
        contentView = getLayoutInflater().inflate(R.layout.common_upload_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        titleView = (TextView) contentView.findViewById(R.id.title);
        contentTextView = (TextView) contentView.findViewById(R.id.content);
        // The button ids come from the common module's R, not from this module's R.
        leftButton = (TextView) contentView.findViewById(com.tencent.easyearn.common.R.id.btn_left);
        rightButton = (TextView) contentView.findViewById(com.tencent.easyearn.common.R.id.btn_right);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * Replaces the default dismiss listeners completely, so a listener that should also close the
     * dialog has to call dismiss itself. Passing null leaves that button with no click action.
     */
    public CommonTextDialog setButtonListeners(View.OnClickListener lListener, View.OnClickListener rListener) {
        leftButton.setOnClickListener(lListener);
        rightButton.setOnClickListener(rListener);

        return this;
    }

    public void setTitleAndContent(String title, String content) {
        titleView.setText(title);
        contentTextView.setText(content);
    }

    public CommonTextDialog setButtonTexts(String lText, String rText) {
        leftButton.setText(lText);
        rightButton.setText(rText);

        return this;
    }

}
