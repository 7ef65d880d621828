package com.tencent.easyearn.poi.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap that can be fitted, dragged with one finger and pinch-zoomed between minScale
 * and four times minScale.
 */
public class ZoomImageView extends View {
    private Bitmap bitmap;
    private Matrix matrix;
    /** The width of image view */
    private int viewWidth;
    /** The height of image view */
    private int viewHeight;
    /** The horizontal offset of the image */
    private float offsetX;
    /** The vertical offset of the image */
    private float offsetY;
    /** X coordinate of the midpoint between two fingers */
    private float focusX;
    /** Y coordinate of the midpoint between two fingers */
    private float focusY;
    /** The value that the current image is scaled **/
    private float scale;
    /**
     * Scale at which the image first fits the view; the pinch zoom never goes below it or above
     * four times it.
     */
    private float minScale;
    /** Last distance between two fingers when touches screen */
    private double lastDistance;
    /**
     * This is the proportional value between the current two-finger spacing and
     * the last time two-finger spacing. If scaleRatio > 1, it represents zoom
     * in; If scaleRatio < 1, it represents zoom out.
     */
    private float scaleRatio;
    /** On X-axies, the displacement of a finger slides on the screen */
    private float deltaX;
    /** On Y-axies, the displacement of a finger slides on the screen */
    private float deltaY;
    /**
     * Current on-screen size of the image in pixels, i.e. bitmap size times scale, used to clamp
     * drags.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * -1 means no previous touch point, so the next single-finger move starts a new drag with zero
     * delta.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    private final int TOUCH_NONE = 1;
    private final int TOUCH_ZOOM_IN = 2;
    private final int TOUCH_ZOOM_OUT = 3;
    private final int TOUCH_DRAG = 4;
    private int touchMode = TOUCH_NONE;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
    }

    /**
     * Get the distance between the two fingers touching the screen
     */
    private double getFingerDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * To perform Zoom operation
     */
    private void drawScaledBitmap(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Scale is applied before the translation so the offsets are in on-screen pixels.
        matrix.reset();
        matrix.postScale(scale, scale);
        // The width of the scaled image
        float scaledImageWidth = bitmap.getWidth() * scale;
        // The height of the scaled image
        float scaledImageHeight = bitmap.getHeight() * scale;
        float nowOffsetX = 0;
        float nowOffsetY = 0;
        // If the width of the image is smaller than the width of this view, the value of nowOffsetX will be set to (ViewWidth - scaledImageWidth)/2
        if (imageWidth < viewWidth) {
            nowOffsetX = (viewWidth - scaledImageWidth) / 2;
        } else {
            // Keeps the point under the finger midpoint fixed: with offsetX -100, focusX 200 and
            // scaleRatio 1.5, the result is -150 + 200 * -0.5 = -250.
            nowOffsetX = offsetX * scaleRatio + focusX * (1 - scaleRatio);
            // Clamps the image so no gap appears at the left edge or, in the next branch, at the
            // right edge.
            if (nowOffsetX > 0) {
                nowOffsetX = 0;
            } else if (viewWidth - nowOffsetX > scaledImageWidth) {
                nowOffsetX = viewWidth - scaledImageWidth;
            }
        }
        if (imageHeight < viewHeight) {
            nowOffsetY = (viewHeight - scaledImageHeight) / 2;
        } else {
            nowOffsetY = offsetY * scaleRatio + focusY * (1 - scaleRatio);
            if (nowOffsetY > 0) {
                nowOffsetY = 0;
            } else if (viewHeight - nowOffsetY > scaledImageHeight) {
                nowOffsetY = viewHeight - scaledImageHeight;
            }
        }
        matrix.postTranslate(nowOffsetX, nowOffsetY);
        // The clamped offset and size become the base for the next drag or zoom step.
        offsetX = nowOffsetX;
        offsetY = nowOffsetY;
        imageWidth = scaledImageWidth;
        imageHeight = scaledImageHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private void drawTranslatedBitmap(Canvas canvas) {
        matrix.reset();
        // deltaX and deltaY have already been clamped in onTouchEvent, so no extra bounds check
        // happens here.
        float nowOffsetX = offsetX + deltaX;
        float nowOffsetY = offsetY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(nowOffsetX, nowOffsetY);
        offsetX = nowOffsetX;
        offsetY = nowOffsetY;
        deltaX = 0;
        deltaY = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Record the midpoint coordinates of two fingers
     */
    private void updateFocusPoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }

    /**
     * Fit the image to the view and center it on the first draw
     */
    private void drawInitialFit(Canvas canvas) {
        // Nothing is drawn until a bitmap is set; the view keeps its fit state at zero until then.
        if (bitmap != null) {
            matrix.reset();
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            // A small image is always scaled up to the view width, even when its height then
            // overflows the view.
            if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
                float scaleX = viewWidth / (1.0f * imageWidth);
                matrix.postScale(scaleX, scaleX);
                float offsetOfY = (viewHeight - imageHeight * scaleX) / 2;
                matrix.postTranslate(0, offsetOfY);
                offsetY = offsetOfY;
                minScale = scaleX;
                scale = scaleX;
                this.imageWidth = imageWidth * minScale;
                this.imageHeight = imageHeight * minScale;
            } else {
                // Fits along the axis that overflows more relative to the view; for example a
                // 2000x1000 image in a 1000x1500 view is 2x the width and 2/3 of the height, so
                // it fits the width with scale 0.5.
                boolean isHeightMoreCloseTheFitValue = ((long) imageWidth * viewHeight > (long) imageHeight * viewWidth);
                if (isHeightMoreCloseTheFitValue) {
                    float scaleX = viewWidth / (1.0f * imageWidth);
                    matrix.postScale(scaleX, scaleX);
                    float offsetOfY = (viewHeight - imageHeight * scaleX) / 2;
                    matrix.postTranslate(0, offsetOfY);
                    offsetY = offsetOfY;
                    minScale = scaleX;
                    scale = scaleX;
                } else {
                    float scaleY = viewHeight / (1.0f * imageHeight);
                    matrix.postScale(scaleY, scaleY);
                    float offsetOfX = (viewWidth - imageWidth * scaleY) / 2;
                    matrix.postTranslate(offsetOfX, 0);
                    offsetX = offsetOfX;
                    minScale = scaleY;
                    scale = scaleY;
                }
                this.imageWidth = imageWidth * minScale;
                this.imageHeight = imageHeight * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // TOUCH_NONE falls through to default on purpose, so the fitted bitmap is drawn a second
        // time with the same matrix.
        switch (this.touchMode) {
            case TOUCH_NONE:
                this.drawInitialFit(canvas);
            default:
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
                break;
            case TOUCH_DRAG:
                this.drawTranslatedBitmap(canvas);
                break;
            case TOUCH_ZOOM_IN:
            case TOUCH_ZOOM_OUT:
                this.drawScaledBitmap(canvas);
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view size is only refreshed when the layout changes, and the drawing code relies on
        // it being set before the first draw.
        if (changed) {
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Drag the image
                if (event.getPointerCount() == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // First move after a reset: the drag starts here with zero delta instead of
                    // jumping.
                    if (lastTouchX == -1 && lastTouchY == -1) {
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                    }
                    touchMode = TOUCH_DRAG;
                    deltaX = currentX - lastTouchX;
                    deltaY = currentY - lastTouchY;

                    // Limit the horizontal drag
                    if (offsetX + deltaX > 0) {
                        deltaX = 0;
                    } else if (viewWidth - (offsetX + deltaX) > imageWidth) {
                        deltaX = 0;
                    }
                    // Limit the vertical drag
                    if (offsetY + deltaY > 0) {
                        deltaY = 0;
                    } else if (viewHeight - (offsetY + deltaY) > imageHeight) {
                        deltaY = 0;
                    }
                    invalidate();
                    lastTouchX = currentX;
                    lastTouchY = currentY;
                } else if (event.getPointerCount() == 2) {
                    // Zoom the image
                    this.updateFocusPoint(event);
                    double currentDistance = this.getFingerDistance(event);
                    // Equal distance counts as zoom out, which changes nothing once scale is
                    // already at minScale.
                    if (currentDistance > lastDistance) {
                        touchMode = TOUCH_ZOOM_IN;
                    } else {
                        touchMode = TOUCH_ZOOM_OUT;
                    }
                    // Zoom only continues while there is room left in that direction, and
                    // lastDistance is updated only then.
                    boolean isImageZoomed = ((touchMode == TOUCH_ZOOM_IN && scale < minScale * 4) || (touchMode == TOUCH_ZOOM_OUT && scale > minScale));
                    if (isImageZoomed) {
                        // Ratio of finger spacing now to the last applied spacing, e.g. 300 / 200
                        // gives 1.5.
                        scaleRatio = (float) (currentDistance / lastDistance);
                        scale *= scaleRatio;
                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        invalidate();
                        lastDistance = currentDistance;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchX = -1;
                lastTouchY = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Calculate the distance between the two fingers that first touch the screen
                if (event.getPointerCount() == 2) {
                    lastDistance = this.getFingerDistance(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the pointer count drops from 2 to 1, the drag origin is cleared so the
                // remaining finger does not jump.
                if (event.getPointerCount() == 2) {
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;
        }
        // Always consumes the event so the MOVE and UP events of the gesture keep arriving here.
        return true;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
}
