/*
 * Zooms and pans an ImageView by driving its image matrix. Gestures come in through handleTouch,
 * which feeds a ScaleGestureDetector for pinches and a GestureDetector for double taps and drags;
 * zoomBy and panBy change the matrix, keepInside then centres it or closes gaps, and saveScale
 * keeps the zoom between 1 and 3. The first zoom saves the resting matrix in mBaseMatrix through
 * ensureBase and switches to the MATRIX scale type, and resetScale restores it. A new drawable, or
 * a new frame while not zoomed, forgets the resting matrix so it is taken again at the next zoom.
 */
package com.tencent.easyearn.streetbasev2.widget.scrollgallery.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.tencent.easyearn.streetbasev2.widget.scrollgallery.gallerywidget.GalleryViewPager;

/**
 * An image that can be zoomed with two fingers or a double tap and panned while zoomed. Inside a
 * {@link GalleryViewPager} the pager feeds it the touches of the page it shows (see
 * {@link #handleTouch(MotionEvent)}), so the page frame may keep its children from touches; on its
 * own it handles its touches itself.
 *
 * <p>{@link #saveScale} is the zoom relative to the picture's resting size (1 when not zoomed);
 * {@link #mCanSilde} is false while more than one finger is down, so subclasses that draw with one
 * finger stop during a pinch.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom limits relative to the resting size: from 1 to 3 times.
     */
    protected static final float MIN_SCALE = 1f;
    protected static final float MAX_SCALE = 3f;
    /**
     * A double tap on an unzoomed picture doubles it around the tap point; on a zoomed picture it
     * resets instead.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Zoom relative to the resting size. */
    protected float saveScale = 1f;
    /** False while several fingers are down. */
    protected boolean mCanSilde = true;

    /** The image matrix at rest, taken when zooming starts from the resting size. */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Scratch matrix for each new image matrix; only copies of it are passed to setImageMatrix, so
     * the view never holds this object.
     */
    private final Matrix mZoomMatrix = new Matrix();
    /**
     * True once mBaseMatrix holds the resting matrix; resetScale restores it only when this is
     * set.
     */
    private boolean mHasBase;

    /** The picture shows its left edge (the older POI gallery pager reads it). */
    public boolean onLeftSide = true;
    /** The picture shows its right edge. */
    public boolean onRightSide = true;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mZoomEnabled = true;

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
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous event, so the zoom builds up in
                // saveScale; e.g. factors 1.2 then 1.25 take it from 1 to 1.5.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!mZoomEnabled) {
                    return false;
                }
                if (isZoomed()) {
                    resetScale();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Unzoomed, a drag is not the picture's: false lets handleTouch report the touch
                // unused, so the pager can turn the page.
                if (!isZoomed()) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so they are
                // negated to move the picture with the finger.
                float moved = panBy(-distanceX, -distanceY);
                // A sideways drag the picture can no longer follow (it is at its edge) is left to
                // the pager, which turns the page.
                return moved != 0 || Math.abs(distanceY) > Math.abs(distanceX);
            }
        });
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
        if (!enabled) {
            // Disabling drops any zoom at once, so the picture never stays zoomed while gestures
            // are off.
            resetScale();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts at its resting size.
        mHasBase = false;
        saveScale = 1f;
        // fitMatrixScale acts only when the scale type is already MATRIX, that is, after an
        // earlier zoom; with other scale types the view places the picture itself.
        fitMatrixScale();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only when not zoomed: a resized view gets a fresh resting place, while a zoomed picture
        // keeps its matrix until it is reset.
        if (changed && !isZoomed()) {
            mHasBase = false;
            fitMatrixScale();
        }
        return changed;
    }

    /**
     * With the MATRIX scale type the picture is fitted into the view and centred, the same
     * resting place FIT_CENTER gives.
     */
    private void fitMatrixScale() {
        if (getScaleType() != ScaleType.MATRIX) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing can be fitted without a drawable of known size or before the view has a size; a
        // later setFrame runs this again.
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix m = new Matrix();
        // E.g. a 1000x500 picture in a 500x500 view is scaled by 0.5 to 500x250 and moved down 125
        // to be centred.
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        super.setImageMatrix(m);
    }

    public boolean isDefaultScale() {
        return !isZoomed();
    }

    public boolean isZoomed() {
        // The 0.001 margin keeps float rounding from leaving the picture counted as zoomed after
        // pinching back to 1; e.g. 1.0005 counts as not zoomed.
        return saveScale > MIN_SCALE + 0.001f;
    }

    /**
     * Back to the resting size and place.
     */
    public void resetScale() {
        // Without a saved base there has been no zoom since the last picture or resize, so the
        // matrix shown is already the resting one.
        if (mHasBase) {
            setImageMatrix(new Matrix(mBaseMatrix));
        }
        saveScale = 1f;
    }

    private void ensureBase() {
        if (mHasBase) {
            return;
        }
        // The current image matrix (from whatever scale type was set) becomes the resting place;
        // zooming then works on a copy with the MATRIX scale type.
        mBaseMatrix.set(getImageMatrix());
        mHasBase = true;
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
            // With MATRIX the view draws with its own set matrix rather than the one it computed,
            // so the resting matrix is set again to keep the picture where it was.
            setImageMatrix(new Matrix(mBaseMatrix));
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (!mZoomEnabled || getDrawable() == null) {
            return;
        }
        ensureBase();
        // The zoom is clamped to 1..3, and the factor actually applied is target / saveScale; e.g.
        // at 2.5 a pinch factor of 1.5 wants 3.75, the target becomes 3 and 1.2 is applied.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
        float applied = target / saveScale;
        saveScale = target;
        mZoomMatrix.set(getImageMatrix());
        // Scaling around the focus point keeps the spot under the fingers or the tap in place.
        mZoomMatrix.postScale(applied, applied, focusX, focusY);
        setImageMatrix(new Matrix(mZoomMatrix));
        // After scaling the picture may leave gaps at the edges or sit off-centre; keepInside
        // moves it back.
        keepInside();
        // Zooming out to the minimum snaps back to the exact resting matrix, dropping the drift of
        // many small scalings.
        if (!isZoomed()) {
            resetScale();
        }
    }

    /**
     * Moves the zoomed picture; returns how far it really moved horizontally.
     */
    private float panBy(float dx, float dy) {
        RectF r = imageRect();
        if (r == null) {
            return 0;
        }
        float vw = getWidth(), vh = getHeight();
        // Each axis is limited on its own, so no edge of the picture moves inside the view.
        float mx = clampMove(dx, r.left, r.right, vw);
        float my = clampMove(dy, r.top, r.bottom, vh);
        if (mx != 0 || my != 0) {
            mZoomMatrix.set(getImageMatrix());
            mZoomMatrix.postTranslate(mx, my);
            setImageMatrix(new Matrix(mZoomMatrix));
        }
        // Only the horizontal amount is returned; onScroll reads 0 as the picture being at its
        // side edge and leaves the drag to the pager.
        return mx;
    }

    private static float clampMove(float d, float start, float end, float size) {
        // An axis on which the picture fits in the view cannot move. Otherwise a move right or
        // down stops when the start edge reaches 0, and a move left or up stops when the end edge
        // reaches size; e.g. start -100, end 900, size 600: d = 150 gives 100, d = -400 gives
        // -300.
        if (end - start <= size) {
            return 0;
        }
        if (d > 0) {
            return Math.min(d, -start);
        }
        return Math.max(d, size - end);
    }

    /** Centres the picture on an axis where it is smaller than the view, and closes gaps. */
    private void keepInside() {
        RectF r = imageRect();
        if (r == null) {
            return;
        }
        float vw = getWidth(), vh = getHeight();
        float dx = 0, dy = 0;
        // E.g. a 400-wide picture at left 50 in a 600-wide view moves by (600 - 400) / 2 - 50 = 50
        // to sit at 100; a 900-wide one at left 20 moves by -20 to close the gap.
        if (r.width() <= vw) {
            dx = (vw - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < vw) {
            dx = vw - r.right;
        }
        if (r.height() <= vh) {
            dy = (vh - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < vh) {
            dy = vh - r.bottom;
        }
        if (dx != 0 || dy != 0) {
            mZoomMatrix.set(getImageMatrix());
            mZoomMatrix.postTranslate(dx, dy);
            setImageMatrix(new Matrix(mZoomMatrix));
        }
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // The drawable's bounds mapped through the current matrix give where the picture is drawn.
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(r);
        return r;
    }

    /**
     * Whether the zoomed picture can still move in that direction (negative: its left part).
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!isZoomed()) {
            return false;
        }
        RectF r = imageRect();
        if (r == null) {
            return false;
        }
        // Half a pixel of slack keeps float rounding from reporting room to move when the edge
        // already lies at the view's side.
        return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }

    /**
     * Runs the zoom and pan gestures for a touch. Returns true when the picture used it (a pinch,
     * a double tap, or a drag of the zoomed picture that it could follow), so a pager should not
     * turn the page with it.
     */
    public boolean handleTouch(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // mCanSilde is updated on every touch, even with zoom off, so subclasses can always
            // read it.
            mCanSilde = true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mCanSilde = false;
        }
        if (!mZoomEnabled || getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(ev);
        boolean gesture = mGestureDetector.onTouchEvent(ev);
        // Any touch with several fingers is claimed, even before the scale detector starts, so a
        // second finger never lets the pager turn the page.
        if (mScaleDetector.isInProgress() || ev.getPointerCount() > 1) {
            return true;
        }
        // With one finger the gesture detector decides: true for a double tap or for a drag the
        // zoomed picture followed.
        return gesture;
    }

    /**
     * Walks every ancestor, so a picture nested inside other views within the pager still counts
     * as being in it.
     */
    private boolean inGalleryPager() {
        ViewParent p = getParent();
        while (p != null) {
            if (p instanceof GalleryViewPager) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inGalleryPager()) {
            // The pager already fed this touch to handleTouch.
            return true;
        }
        // On its own the view handles its touches here and always claims them, so the rest of each
        // gesture keeps arriving.
        handleTouch(event);
        // The edge flags are refreshed only here, so inside a GalleryViewPager they keep their
        // last value.
        onLeftSide = !canScrollHorizontally(-1);
        onRightSide = !canScrollHorizontally(1);
        return true;
    }
}
