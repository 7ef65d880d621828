/*
 * Draws one focus ring on the RenderOverlay; its centre is the middle of the overlay until
 * setFocus places it. A small state machine (idle, focusing, success, fail) picks the colour, and
 * idle draws nothing. While focus is blocked the show calls are ignored and nothing is drawn.
 * Blocking also resets the state to idle, so after unblocking the ring stays hidden until the next
 * showStart.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 对焦框：在对焦位置画一个圆环，开始对焦为白色，成功为绿色，失败为红色。
 * 缩放手势进行时（setBlockFocus(true)）不显示。
 */
public class PieRenderer extends RenderOverlay.Renderer implements FocusIndicator {

    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_FAIL = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 36 dp converted to pixels with the display density.
     */
    private final float mRadius;
    private int mState = STATE_IDLE;
    private int mFocusX;
    private int mFocusY;
    /**
     * Keeps a tapped position from being replaced by the centre when the overlay is laid out
     * again.
     */
    private boolean mHasPosition = false;
    private boolean mBlockFocus = false;

    public PieRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = 36 * density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * density);
    }

    @Override
    protected void onLayout(int left, int top, int right, int bottom) {
        if (!mHasPosition) {
            // RenderOverlay always passes left and top as 0, so this is the overlay's centre.
            mFocusX = (right - left) / 2;
            mFocusY = (bottom - top) / 2;
        }
    }

    /** 对焦框的中心（预览坐标） */
    public void setFocus(int x, int y) {
        mFocusX = x;
        mFocusY = y;
        mHasPosition = true;
        update();
    }

    public void setBlockFocus(boolean blocked) {
        mBlockFocus = blocked;
        if (blocked) {
            clear();
        }
    }

    @Override
    public void showStart() {
        if (!mBlockFocus) {
            mState = STATE_FOCUSING;
            update();
        }
    }

    @Override
    public void showSuccess(boolean timeout) {
        if (!mBlockFocus) {
            mState = STATE_SUCCESS;
            update();
        }
    }

    @Override
    public void showFail(boolean timeout) {
        if (!mBlockFocus) {
            mState = STATE_FAIL;
            update();
        }
    }

    @Override
    public void clear() {
        mState = STATE_IDLE;
        mHasPosition = false;
        // Before the first layout the width is 0 and the old coordinates are kept; the next
        // onLayout recentres them because the position flag is now false.
        if (getWidth() > 0) {
            mFocusX = getWidth() / 2;
            mFocusY = getHeight() / 2;
        }
        update();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any other state draws; focusing, and any unexpected value, use white.
        if (mState == STATE_IDLE || mBlockFocus) {
            return;
        }
        int color;
        switch (mState) {
            case STATE_SUCCESS:
                color = Color.GREEN;
                break;
            case STATE_FAIL:
                color = Color.RED;
                break;
            default:
                color = Color.WHITE;
                break;
        }
        mPaint.setColor(color);
        canvas.drawCircle(mFocusX, mFocusY, mRadius, mPaint);
    }
}
