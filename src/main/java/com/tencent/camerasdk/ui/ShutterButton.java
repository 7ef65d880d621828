/*
 * An ImageView that reports press and release to the listener through onShutterButtonFocus and a
 * click through onShutterButtonClick. Press changes are detected in drawableStateChanged by
 * comparing against the last seen state, so only real transitions are reported.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 快门按钮：按下/抬起时通知对焦，点击时通知拍照。
 */
public class ShutterButton extends ImageView {

    public interface OnShutterButtonListener {
        /** 按下（pressed 为 true）或抬起 */
        void onShutterButtonFocus(boolean pressed);

        void onShutterButtonClick();
    }

    private OnShutterButtonListener mListener;
    /**
     * Last pressed state seen, used to ignore drawable-state changes that leave pressed unchanged.
     */
    private boolean mOldPressed;

    public ShutterButton(Context context) {
        super(context);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShutterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnShutterButtonListener(OnShutterButtonListener listener) {
        mListener = listener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final boolean pressed = isPressed();
        if (pressed != mOldPressed) {
            if (!pressed) {
                // 抬起时先让点击事件处理完，再通知“抬起”，这样点击拍照时不会先取消对焦
                post(new Runnable() {
                    @Override
                    public void run() {
                        callShutterButtonFocus(pressed);
                    }
                });
            } else {
                // A press is reported at once, before any click.
                callShutterButtonFocus(pressed);
            }
            // Updated right away even while the release report is still pending, so the next
            // change is compared with the new state.
            mOldPressed = pressed;
        }
    }

    private void callShutterButtonFocus(boolean pressed) {
        if (mListener != null) {
            mListener.onShutterButtonFocus(pressed);
        }
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // A hidden button still runs the normal click handling but does not trigger
        // onShutterButtonClick.
        if (mListener != null && getVisibility() == VISIBLE) {
            mListener.onShutterButtonClick();
        }
        return result;
    }
}
