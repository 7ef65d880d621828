/*
 * Starts with a single confirm button and lets callers swap its click handler. The four setters
 * named for confirming all funnel into setBtnClickListener.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.view.View;

/**
 * A CommonDialog that tells the user something and offers one confirm button ("确定") by
 * default; setBtnString(left, right) turns it into a two-button dialog.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context, String tips) {
        super(context, tips);
        // The cast selects the View.OnClickListener overload of setBtnString.
        setBtnString("确定", (View.OnClickListener) null);
    }

    /** Replaces the message text. */
    public ConfirmDialog setTips(String tips) {
        setMessage(tips);
        return this;
    }

    /** Listener of the confirm button (null: it just dismisses). */
    public ConfirmDialog setBtnClickListener(View.OnClickListener confirm) {
        // This replaces the right button's handler, discarding whatever setBtnString installed. A
        // null falls back to a handler that only dismisses, so the button is never left doing
        // nothing.
        mRightBtn.setOnClickListener(confirm != null ? confirm : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return this;
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener confirm) {
        return setBtnClickListener(confirm);
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener confirm) {
        return setBtnClickListener(confirm);
    }

    public ConfirmDialog setOnConfirmClickListener(View.OnClickListener confirm) {
        return setBtnClickListener(confirm);
    }
}
