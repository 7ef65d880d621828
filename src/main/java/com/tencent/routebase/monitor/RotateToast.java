/*
 * Full-screen overlay view that draws one unwrapped line of text rotated about its center. Each
 * setter stores its value and invalidates. onDraw reads the text, the paint size and the
 * orientation every time, so a change shows on the next frame.
 */
package com.tencent.routebase.monitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * 盖住整个界面的提示层：半透明黑底，中间按指定方向旋转显示一行文字，
 * 让手机横放时也能正着读到提示。
 */
public class RotateToast extends View {

    /** 文字旋转的方向（顺时针角度） */
    public enum Type {
        ORITATION_0(0),
        ORITATION_90(90),
        ORITATION_180(180),
        ORITATION_270(270);

        final int degrees;

        Type(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private Type mOrientation = Type.ORITATION_0;

    public RotateToast(Context context) {
        super(context);
        // An alpha of 0x99 over black gives roughly 60 percent opacity.
        setBackgroundColor(0x99000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
        // 吃掉触摸，提示期间不能操作下面的界面
        setClickable(true);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    /**
     * 文字大小，单位 sp。
     */
    public void setTextSize(int sp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setOrientation(Type type) {
        mOrientation = type == null ? Type.ORITATION_0 : type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.save();
        // Positive degrees rotate clockwise on an Android Canvas; save and restore keep the
        // rotation out of any later drawing.
        canvas.rotate(mOrientation.degrees, cx, cy);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent is positive, so subtracting half their sum centers the
        // glyphs vertically; e.g. ascent -40 and descent 10 put the baseline 15 px below the
        // center.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        canvas.restore();
    }
}
