/*
 * Forces single-line, end-ellipsized text in every constructor and ties visibility to content.
 * Each text change sets GONE for null or empty text and VISIBLE otherwise, so layouts collapse the
 * view instead of leaving a blank line.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A one-line text that hides itself while it has nothing to show and ends long texts with "…".
 */
public class AutoHidenTextView extends TextView {

    public AutoHidenTextView(Context context) {
        super(context);
        init();
    }

    public AutoHidenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoHidenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
