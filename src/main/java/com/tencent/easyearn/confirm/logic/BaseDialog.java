/*
 * Dialog base that detects touches falling outside its window and passes them to a subclass hook
 * before normal dialog touch handling. onTouchEvent runs the outside test for each event it
 * receives, whatever its action.
 */
package com.tencent.easyearn.confirm.logic;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class BaseDialog extends Dialog {
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Coordinates are window-relative, so a touch is outside only beyond the decor view bounds
        // plus the window touch slop; with slop 16 and width 600, x = 610 still counts as inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    protected abstract void onOutsideTouch();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchOutside(getContext(), event)) {
            onOutsideTouch();
        }
        return super.onTouchEvent(event);
    }

    protected BaseDialog(Context context) {
        super(context);
    }
}
