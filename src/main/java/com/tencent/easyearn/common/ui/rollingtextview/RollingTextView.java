/*
 * Draws a short string and, when it changes, animates each character column from the previous
 * value to the new one. setText keeps the previous value, restarts a ValueAnimator that moves
 * progress from 0 to 1, and asks for a new layout. onMeasure sizes the view for the longer of the
 * two strings. onDraw right-aligns both strings and slides each old character up out of a one-line
 * clip while the new one rises into it. The shared paint is used for both measuring and drawing,
 * so a paint change needs a new layout.
 */
package com.tencent.easyearn.common.ui.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows a short text (a score) whose characters roll vertically from the old value to the new one
 * when the text changes.
 */
public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String oldText = "";
    private String text = "";
    /**
     * A progress of 1 means no roll is in flight, so frames drawn before any change show the text
     * still.
     */
    private float progress = 1f;
    /**
     * This is read only when a roll starts, so changing it affects the next setText and not a roll
     * already running.
     */
    private long duration = 300;
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        // The typeface changes the glyph widths and font metrics that onMeasure uses, hence the
        // new layout.
        requestLayout();
        invalidate();
    }

    /** How long one change rolls, in milliseconds. */
    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }

    /** Rolls from the shown text to the new one. */
    public void setText(CharSequence newText) {
        String next = newText == null ? "" : newText.toString();
        if (next.equals(text)) {
            return;
        }
        // The roll always starts from the previous target text; if a roll was still running, it
        // does not continue from the half-rolled frame on screen.
        oldText = text;
        text = next;
        if (animator != null) {
            // Cancelling ends the old animator's updates before the new one takes over progress.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        // This is reset before start so that a frame drawn before the first update already shows
        // the start of the roll.
        progress = 0f;
        // The width depends on the longer of the old and new text. oldText stays set after the
        // roll ends, so the view keeps room for it until the next change.
        requestLayout();
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String longer = text.length() >= oldText.length() ? text : oldText;
        int w = (int) Math.ceil(paint.measureText(longer)) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // The ascent is negative, so this baseline puts the top of the tallest glyph at the top
        // padding.
        float baseline = getPaddingTop() - fm.ascent;
        float x = getPaddingLeft();
        int n = Math.max(text.length(), oldText.length());
        // Right-align both values so units, tens, ... roll in the same columns.
        int padNew = n - text.length();
        int padOld = n - oldText.length();
        canvas.save();
        // The clip hides everything outside one line of text, which is what makes the characters
        // seem to roll in and out.
        canvas.clipRect(0, getPaddingTop(), getWidth(), getPaddingTop() + lineHeight);
        for (int i = 0; i < n; i++) {
            // With text "105" and oldText "99", n is 3, padNew is 0 and padOld is 1. Column 0
            // pairs "1" with "" and rolls "1" in from below. Columns 1 and 2 pair "0" with "9" and
            // "5" with "9".
            String now = i >= padNew ? String.valueOf(text.charAt(i - padNew)) : "";
            String before = i >= padOld ? String.valueOf(oldText.charAt(i - padOld)) : "";
            // Each column takes the wider of its two characters, so the characters don't overlap
            // mid-roll and the later columns stay in place for both values.
            float cw = Math.max(paint.measureText(now), paint.measureText(before));
            if (now.equals(before) || progress >= 1f) {
                canvas.drawText(now, x, baseline, paint);
            } else {
                // At progress 0 the old character sits on the baseline and the new one sits a full
                // line below, outside the clip. At progress 1 the old one is a line above and the
                // new one is on the baseline.
                float offset = lineHeight * progress;
                canvas.drawText(before, x, baseline - offset, paint);
                canvas.drawText(now, x, baseline + lineHeight - offset, paint);
            }
            x += cw;
        }
        canvas.restore();
    }
}
