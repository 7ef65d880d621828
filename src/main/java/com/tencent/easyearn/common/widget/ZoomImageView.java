/*
 * Keeps one Matrix holding only uniform scale and translation, and applies it through the MATRIX
 * scale type. fitImage resets it whenever the picture or the view size changes, the scale listener
 * and one-finger drags post changes onto it, and keepInView corrects the translation after each
 * change. onTouchEvent feeds every event to the ScaleGestureDetector and tracks whether the
 * gesture moved or scaled, so only a still tap becomes performClick.
 */
package com.tencent.easyearn.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture fitted to the view and lets it be pinch-zoomed (between the
 * fitted size and four times it) and dragged with one finger. A tap still reaches the click
 * listener, so callers can close the page on a tap.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_FACTOR = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Set by fitImage and used as the lower zoom bound; it stays 1 until a picture and a measured
     * size are both present.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * Set by a drag past 4 px or by any scale event, and cleared on ACTION_DOWN; while it is true,
     * ACTION_UP does not click.
     */
    private boolean moved;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setImageMatrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Example: minScale 0.5, current 1.9 and factor 1.1 ask for 2.09, which is clamped
                // to 2.0, so f is about 1.053 and the picture grows about the pinch focus.
                float target = Math.max(minScale, Math.min(minScale * MAX_FACTOR, current * factor));
                if (current > 0f) {
                    float f = target / current;
                    imageMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                    keepInView();
                    setImageMatrix(imageMatrix);
                }
                moved = true;
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refitting on every new drawable drops any previous zoom and pan.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the view is measured, width and height are 0 and fitImage returns early, so this
        // call does the first fit for a drawable set before layout.
        fitImage();
    }

    /** Scales the picture to fit inside the view and centres it. */
    private void fitImage() {
        if (imageMatrix == null) {
            // Called from ImageView's constructor, before this class's fields are set.
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Example: a 1080x1920 view and a 2000x1000 picture give min(0.54, 1.92) = 0.54, a
        // 1080x540 image moved down by 690 to centre it.
        minScale = Math.min(vw / dw, vh / dh);
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        imageMatrix.postTranslate((vw - dw * minScale) / 2f, (vh - dh * minScale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Reading only the x scale is enough because the matrix only ever gets equal x and y
        // scales and translations, never rotation or skew.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture covering the view where it is larger than it, centred where smaller. */
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        float dx = 0f;
        float dy = 0f;
        int vw = getWidth();
        int vh = getHeight();
        // A picture narrower than the view is centred; a wider one that leaves a gap at the left
        // or right edge slides back to close it.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips panning during a pinch or with several fingers, but lastX and lastY are
                // still updated below, so the next drag starts without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Movement of up to 4 px is still applied, yet the gesture still counts as a
                    // tap.
                    if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
                        moved = true;
                    }
                    imageMatrix.postTranslate(dx, dy);
                    keepInView();
                    setImageMatrix(imageMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from the other of the first two
                // pointers, so the picture does not jump to the lifted finger's old position.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
