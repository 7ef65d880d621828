/*
 * Adds zoom and pan to an ImageView by switching it to the MATRIX scale type on the first zoom and
 * back to the original scale type on reset. Pinch and double tap go through zoomBy, which keeps
 * the scale between 1 and 4 relative to the starting display. Drags go through the scroll callback
 * and fixTranslation. handleTouch feeds both detectors and tells the pager whether it may page.
 */
package com.tencent.easyearn.camera.gallery.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可以双指缩放、双击放大、放大后拖动的图片。触摸事件由所在的 GalleryViewPager 通过
 * {@link #handleTouch(MotionEvent)} 交过来。未放大时按设置的 scaleType 显示。
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mMatrix = new Matrix();
    /**
     * Non-null exactly while the view is in matrix mode; zoomBy uses it to detect the first zoom,
     * and resetZoom uses it to undo that zoom.
     */
    private ScaleType mOriginalScaleType;
    /**
     * Scale relative to the starting display, kept in [1, MAX_SCALE]. mMatrix already contains
     * this scale, so each zoom applies only the ratio to the new value.
     */
    private float mScale = 1f;
    private boolean mScaling = false;
    private boolean mPanning = false;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return getDrawable() != null;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mScaling = false;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    return false;
                }
                RectF bounds = getImageBounds();
                // distanceX is the previous x minus the current x, so a positive value is a drag
                // to the left, which needs image beyond the right edge. The 0.5 px margin absorbs
                // float error once fixTranslation pins an edge: with a 1080 px view and
                // bounds.right at 1080, a 20 px left drag cannot move.
                boolean canMoveX = (distanceX > 0 && bounds.right > getWidth() + 0.5f)
                        || (distanceX < 0 && bounds.left < -0.5f);
                // Only a mostly horizontal drag is given up to the pager; a mostly vertical one
                // still pans even at a side edge.
                if (!canMoveX && Math.abs(distanceX) > Math.abs(distanceY)) {
                    // 已经到边缘，横向拖动交给翻页
                    mPanning = false;
                    return false;
                }
                mPanning = true;
                mMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * 处理一次触摸。
     *
     * @return 图片正在缩放或拖动（不应再翻页）
     */
    public boolean handleTouch(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPanning = false;
        }
        mScaleDetector.onTouchEvent(event);
        boolean gesture = mGestureDetector.onTouchEvent(event);
        boolean multiTouch = event.getPointerCount() > 1;
        boolean consumed = mScaling || multiTouch || mPanning || (gesture && isZoomed());
        // mPanning is cleared only after consumed is taken, so the UP that ends a pan still keeps
        // the pager from acting on it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mPanning = false;
        }
        return consumed;
    }

    public boolean isZoomed() {
        // The 1% margin absorbs float drift, so a scale inside it counts as the starting display,
        // and zoomBy resets the view.
        return mScale > 1.01f;
    }

    /**
     * 复原为未放大的显示。
     */
    public void resetZoom() {
        // Restoring the scale type makes ImageView compute its own matrix again. mMatrix is left
        // stale here and is reseeded by the next zoomBy.
        if (mOriginalScaleType != null) {
            setScaleType(mOriginalScaleType);
            mOriginalScaleType = null;
        }
        mScale = 1f;
        mScaling = false;
        mPanning = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetZoom();
        super.setImageDrawable(drawable);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (mOriginalScaleType == null) {
            // 第一次放大：以当前的显示为基准，改用矩阵控制
            mOriginalScaleType = getScaleType();
            mBaseMatrix.set(getImageMatrix());
            mMatrix.set(mBaseMatrix);
            mScale = 1f;
            setScaleType(ScaleType.MATRIX);
        }
        // With mScale 3 and factor 1.5, target is 4 (not 4.5) and applied is 4/3. With mScale 1.2
        // and factor 0.5, target is 1, which leads to a reset below.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        float applied = target / mScale;
        mScale = target;
        mMatrix.postScale(applied, applied, focusX, focusY);
        if (!isZoomed()) {
            resetZoom();
            return;
        }
        fixTranslation();
        setImageMatrix(mMatrix);
    }

    private RectF getImageBounds() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /** 图片小于控件时居中，大于控件时不留空边 */
    private void fixTranslation() {
        RectF rect = getImageBounds();
        float dx = 0;
        float dy = 0;
        // Each axis is handled the same way: a smaller image is centred, and a larger one has its
        // edge pulled back over any gap. In a 1080 px wide view, an 800 px image at left 100 moves
        // by 40; a 2000 px image at left 50 moves by -50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }
}
