/*
 * Builds a dialog from one inflated layout. Every constructor runs setUp first, which finds the
 * views and makes both buttons dismiss by default. It then runs initView, which shows or hides the
 * title and adds any caller view, and finally either setMessage or hides the message. The
 * chainable setters that follow all forward to a few methods. These switch between one and two
 * buttons by hiding or showing the left button and divider, replace click listeners (falling back
 * to dismissing on null) and reveal the check box. show then stretches the window to 80% of the
 * screen width.
 */
package com.tencent.easyearn.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.R;

/**
 * The app's standard message dialog: an optional title, a message (or a caller's view) and one or
 * two buttons, plus an optional "don't remind me again" check box.
 *
 * With two buttons the left one cancels and the right one confirms; both dismiss the dialog
 * unless the caller sets its own listeners. With a single button (setBtnString(text, listener),
 * setConfirmButton, setSingleButton) only the right button shows.
 */
public class CommonDialog extends Dialog {
    /** The whole dialog view. */
    protected View mView;
    /** Holds the title and the message or the caller's view. */
    protected LinearLayout mContentLayout;
    protected ImageView mIconView;
    protected TextView mTitleView;
    /** The message text. */
    public TextView desText;
    protected CheckBox mCheckBox;
    protected TextView mLeftBtn;
    protected TextView mRightBtn;
    protected View mBtnDivider;

    /**
     * Shared by both buttons from setUp on, and handed back whenever a caller passes a null
     * listener, so a button always does at least this.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public CommonDialog(Context context) {
        // The cast picks the (String, String) constructor; a bare null third argument would be
        // ambiguous between the String and View overloads.
        this(context, null, (String) null);
    }

    public CommonDialog(Context context, String message) {
        // With a null title, initView hides the title view, so setMessage centres this message.
        this(context, null, message);
    }

    /** A dialog with a styled message (spans kept), no title. */
    public CommonDialog(Context context, CharSequence message) {
        // The message is passed on as a CharSequence, not turned into a String, so styled spans
        // reach the TextView intact.
        super(context, R.style.transparentDialog);
        setUp();
        initView(null, null);
        setMessage(message);
    }

    public CommonDialog(Context context, String title, String message) {
        super(context, R.style.transparentDialog);
        setUp();
        initView(title, null);
        setMessage(message);
    }

    /** A dialog showing the caller's view under the title instead of a message. */
    public CommonDialog(Context context, String title, View view) {
        super(context, R.style.transparentDialog);
        setUp();
        initView(title, view);
        // The caller's view takes the message's place; setMessage is never called here, so the
        // message gravity stays as the layout sets it.
        desText.setVisibility(View.GONE);
    }

    /**
     * Must run before initView and setMessage, which read the fields it fills.
     * requestWindowFeature has to come before setContentView, because Android throws if a window
     * feature is requested after content is set.
     */
    private void setUp() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so any layout size on the root is dropped; show sets the width
        // afterwards.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        mContentLayout = mView.findViewById(R.id.common_dialog_content);
        mIconView = mView.findViewById(R.id.common_dialog_icon);
        mTitleView = mView.findViewById(R.id.common_dialog_title);
        desText = mView.findViewById(R.id.common_dialog_message);
        mCheckBox = mView.findViewById(R.id.common_dialog_check);
        mLeftBtn = mView.findViewById(R.id.common_dialog_left);
        mRightBtn = mView.findViewById(R.id.common_dialog_right);
        mBtnDivider = mView.findViewById(R.id.common_dialog_btn_divider);
        mLeftBtn.setOnClickListener(dismissListener);
        mRightBtn.setOnClickListener(dismissListener);
        setContentView(mView);
        // Only touches outside are ignored; the dialog is still cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Fills the content area with the title and, when given, the caller's view; returns the
     * content area (a LinearLayout).
     */
    protected View initView(String title, View view) {
        // A null or an empty title both hide the title view.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
        if (view != null) {
            // addView throws if the view already has a parent, so a view reused from another
            // layout is detached from it first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Appended after the children the content layout already has, at full width and its
            // own height.
            mContentLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mContentLayout;
    }

    /** The message view stays shown: callers that pass no message fill desText themselves. */
    protected void setMessage(CharSequence message) {
        desText.setText(message);
        // A message without a title reads better centred and a little larger.
        if (mTitleView.getVisibility() != View.VISIBLE) {
            desText.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For a display 1080 px wide this gives 864 px; the cast drops any fraction, and the
            // height keeps whatever the window already had.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }

    // ---- one button

    /** Shows a single button with the given text and listener (null: the button dismisses). */
    public CommonDialog setBtnString(String text, View.OnClickListener listener) {
        // The right button stays and the left button is hidden, so a single button always sits in
        // the confirm position.
        mLeftBtn.setVisibility(View.GONE);
        mBtnDivider.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(text);
        mRightBtn.setOnClickListener(listener != null ? listener : dismissListener);
        return this;
    }

    /**
     * Same effect as setBtnString(text, listener); the left button and divider are hidden.
     */
    public CommonDialog setConfirmButton(String text, View.OnClickListener listener) {
        return setBtnString(text, listener);
    }

    public CommonDialog setSingleButton(String text, View.OnClickListener listener) {
        return setBtnString(text, listener);
    }

    // ---- two buttons

    /** Texts of the left (cancel) and right (confirm) buttons. */
    public CommonDialog setBtnString(String left, String right) {
        // Shows the left button and divider again, in case a single-button setter hid them.
        // Listeners are left unchanged, so the earlier ones, by default dismiss, still apply.
        mLeftBtn.setVisibility(View.VISIBLE);
        mBtnDivider.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.VISIBLE);
        mLeftBtn.setText(left);
        mRightBtn.setText(right);
        return this;
    }

    public CommonDialog setButtonText(String left, String right) {
        return setBtnString(left, right);
    }

    public CommonDialog setButtonTexts(String left, String right) {
        return setBtnString(left, right);
    }

    /** Listeners of the left and right buttons; a null one just dismisses. */
    public CommonDialog setBtnClickListener(View.OnClickListener left, View.OnClickListener right) {
        // Each call replaces the listener rather than adding one. A custom listener does not close
        // the dialog unless it calls dismiss itself.
        mLeftBtn.setOnClickListener(left != null ? left : dismissListener);
        mRightBtn.setOnClickListener(right != null ? right : dismissListener);
        return this;
    }

    public CommonDialog setButtonListener(View.OnClickListener left, View.OnClickListener right) {
        return setBtnClickListener(left, right);
    }

    public CommonDialog setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        return setBtnClickListener(left, right);
    }

    public CommonDialog setOnButtonClickListeners(View.OnClickListener left, View.OnClickListener right) {
        return setBtnClickListener(left, right);
    }

    public CommonDialog setOnClickListeners(View.OnClickListener left, View.OnClickListener right) {
        return setBtnClickListener(left, right);
    }

    /** Text size of the left button, in sp. */
    public CommonDialog setLeftTextSize(int sp) {
        // The int is applied as scaled pixels; for example, 16 gives the same size as 16sp in a
        // layout.
        mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // ---- "don't remind me again"

    /** Shows the check box and reports its changes. */
    public CommonDialog setSelectBtnListener(CompoundButton.OnCheckedChangeListener listener) {
        // The shown code makes the check box visible only here. Passing a null listener still
        // shows the box, but nothing is told when it changes.
        mCheckBox.setVisibility(View.VISIBLE);
        mCheckBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public CommonDialog setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        return setSelectBtnListener(listener);
    }
}
