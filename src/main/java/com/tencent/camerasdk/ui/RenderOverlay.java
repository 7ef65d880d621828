/*
 * A FrameLayout laid over the preview that draws a list of Renderer objects on top of its children
 * and gives PreviewGestures the first look at each touch. Renderers share the overlay's full
 * bounds: every layout pass hands each one (0, 0, width, height). Each renderer redraws by posting
 * an invalidate on the overlay it was added to. Drawing follows insertion order, so a renderer
 * added later paints over earlier ones.
 */
package com.tencent.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.camerasdk.PreviewGestures;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在预览上的一层：依次画出各个 {@link Renderer}（对焦框、缩放提示），并把触摸交给 {@link PreviewGestures}。
 */
public class RenderOverlay extends FrameLayout {

    /**
     * 画在 RenderOverlay 上的一部分内容。
     */
    public abstract static class Renderer {
        private RenderOverlay mOverlay;
        protected int mLeft;
        protected int mTop;
        protected int mRight;
        protected int mBottom;
        private boolean mVisible = true;

        void setOverlay(RenderOverlay overlay) {
            // Set by addRenderer; until then update() requests no redraw.
            mOverlay = overlay;
        }

        void layout(int left, int top, int right, int bottom) {
            mLeft = left;
            mTop = top;
            mRight = right;
            mBottom = bottom;
            // Bounds are stored before onLayout runs, so subclasses can call getWidth and
            // getHeight inside it.
            onLayout(left, top, right, bottom);
        }

        protected void onLayout(int left, int top, int right, int bottom) {
        }

        protected int getWidth() {
            return mRight - mLeft;
        }

        protected int getHeight() {
            return mBottom - mTop;
        }

        protected boolean isVisible() {
            return mVisible;
        }

        protected void setVisible(boolean visible) {
            mVisible = visible;
            update();
        }

        /** 请求重画 */
        protected void update() {
            if (mOverlay != null) {
                // postInvalidate lets renderers request a redraw from a thread other than the UI
                // thread.
                mOverlay.postInvalidate();
            }
        }

        protected abstract void onDraw(Canvas canvas);
    }

    private final List<Renderer> mRenderers = new ArrayList<>();
    private PreviewGestures mGestures;

    public RenderOverlay(Context context) {
        this(context, null);
    }

    public RenderOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default that marks this view as having nothing of its own to draw.
        setWillNotDraw(false);
    }

    public void setGestures(PreviewGestures gestures) {
        mGestures = gestures;
    }

    public void addRenderer(Renderer renderer) {
        // Null and repeated renderers are ignored, so each renderer is drawn at most once per
        // pass.
        if (renderer == null || mRenderers.contains(renderer)) {
            return;
        }
        mRenderers.add(renderer);
        renderer.setOverlay(this);
        // An overlay not yet laid out has width 0; the renderer then gets its bounds from the next
        // onLayout.
        if (getWidth() > 0) {
            renderer.layout(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Renderer renderer : mRenderers) {
            renderer.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A consumed event never reaches the children; an unconsumed one, including every event
        // while gestures are disabled, goes through normal dispatch.
        if (mGestures != null && mGestures.dispatchTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so renderers always appear above them.
        super.dispatchDraw(canvas);
        for (Renderer renderer : mRenderers) {
            if (renderer.isVisible()) {
                renderer.onDraw(canvas);
            }
        }
    }
}
