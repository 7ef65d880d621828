/*
 * Shows the layout's end compound drawable as a clear button only while the field has text and is
 * enabled, and clears the text when a touch is released over it. init keeps that drawable once. A
 * text watcher then calls updateClearButton after every change to show or drop the button.
 * Clearing with setText("") goes through the same watcher, so the button hides itself again.
 */
package com.tencent.easyearn.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear button at its end while it holds text: tapping the button empties
 * it. The button is the field's end compound drawable as given in the layout.
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative order is start, top, end, bottom, so index 2 is the end drawable. The super
        // constructor has already applied the layout's drawables at this point. The one-argument
        // constructor has none, so clearDrawable stays null there and updateClearButton does
        // nothing.
        clearDrawable = drawables[2];
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    private void updateClearButton() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] d = getCompoundDrawablesRelative();
        boolean show = length() > 0 && isEnabled();
        // The other three drawables are read back and passed unchanged, so only the end slot
        // changes.
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This reads the drawable shown now, not clearDrawable, so touches while the button is
        // hidden go to the normal EditText handling.
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the release is consumed; down and move events in that area still reach
        // super.onTouchEvent. The hit area is the drawable's intrinsic width, measured inward from
        // the right padding.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
