/*
 * Reuses CommonDialog's title, message and button views. The constructor publishes them through
 * public fields, and the setters return the same dialog so calls can be chained, e.g.
 * setIcon(...).enableNextHint(...).
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * A CommonDialog with an icon above the title (setIcon) and an optional "don't remind me again"
 * check box (enableNextHint).
 */
public class CommonIconDialog extends CommonDialog {
    /**
     * These fields are plain references to the inherited views, assigned once in the constructor.
     * Changing a view through one of them changes the dialog itself.
     */
    public TextView tvTitle;
    public TextView tvDes;
    public TextView tvLeftBtn;
    public TextView tvRightBtn;

    public CommonIconDialog(Context context, String title, String message) {
        super(context, title, message);
        tvTitle = mTitleView;
        tvDes = desText;
        tvLeftBtn = mLeftBtn;
        tvRightBtn = mRightBtn;
    }

    /** Same, with a message that is HTML markup when isHtml is set. */
    public CommonIconDialog(Context context, String title, String message, boolean isHtml) {
        this(context, title, message);
        // The three-argument constructor has already set message as raw text. With isHtml it is
        // replaced by the parsed markup, so tags show as formatting instead of literally.
        if (isHtml) {
            setMessage(Html.fromHtml(message));
        }
    }

    public CommonIconDialog setIcon(int resId) {
        // The icon view is made visible in the same call that sets the image.
        mIconView.setVisibility(View.VISIBLE);
        mIconView.setImageResource(resId);
        return this;
    }

    /** Replaces the message text. */
    public CommonIconDialog setTips(String tips) {
        setMessage(tips);
        return this;
    }

    /** Shows or hides the "不再提示" check box and reports its changes. */
    public CommonIconDialog enableNextHint(boolean enable, CompoundButton.OnCheckedChangeListener listener) {
        return enableNextHint(enable, null, listener);
    }

    /** Same, with the check box's own text. */
    public CommonIconDialog enableNextHint(boolean enable, String text, CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setVisibility(enable ? View.VISIBLE : View.GONE);
        // A null text keeps the check box's current label. A null listener clears any earlier one.
        if (text != null) {
            mCheckBox.setText(text);
        }
        mCheckBox.setOnCheckedChangeListener(listener);
        return this;
    }
}
