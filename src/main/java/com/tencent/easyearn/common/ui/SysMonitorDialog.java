/*
 * A one-button notice dialog built on CommonDialog. The constructor fixes the button label,
 * setText fills the headline and the detail, and setBtnClickListener swaps the button's listener
 * later.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.view.View;

/**
 * Tells the user that a device condition (battery, storage) stopped the collection: a headline,
 * an optional detail text and one button.
 */
public class SysMonitorDialog extends CommonDialog {

    public SysMonitorDialog(Context context) {
        super(context);
        // The label is set here with no listener attached.
        setBtnString("我知道了", (View.OnClickListener) null);
    }

    /** Only a headline. */
    public void setText(String text) {
        setMessage(text);
    }

    /** A headline and a detail text. */
    public void setText(String title, String detail) {
        initView(title, null);
        setMessage(detail);
    }

    public void setDetailTextColor(int color) {
        desText.setTextColor(color);
    }

    /** Listener of the button (null: it just dismisses). */
    public void setBtnClickListener(View.OnClickListener listener) {
        // Reads back the text the button shows now, so only the listener changes.
        setBtnString(mRightBtn.getText().toString(), listener);
    }
}
