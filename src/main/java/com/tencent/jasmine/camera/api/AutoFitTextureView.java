/*
 * A camera preview TextureView that passes surface, visibility, configuration and touch events to
 * one listener. Touches go to a scale detector, whose accumulated factor becomes zoomIn and
 * zoomOut steps. When no pinch is in progress, touches also go to a tap detector, which turns a
 * tap into a square focus area. With autoFit on and a ratio set, onMeasure fits the view into the
 * available space at that ratio. getTransformedBitmap redraws a captured frame through the view's
 * transform matrix.
 */
package com.tencent.jasmine.camera.api;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机预览用的 TextureView：
 * <ul>
 * <li>setAspectRatio 之后，开启 autoFit 时按该比例测量自身大小；</li>
 * <li>把纹理的生命周期、窗口的显示/隐藏、配置变化，以及双指缩放和单击对焦交给 {@link AutoFitSurfaceTextureListener}；</li>
 * <li>双指缩放可以用 setEnableZoom 关掉（例如自动连拍时），关掉后只剩单击对焦；</li>
 * <li>getTransformedBitmap 按给定大小截取预览画面，并带上 setTransform 设置的变换（TextureView.getBitmap 不带）。</li>
 * </ul>
 * 单击对焦的区域换算到 [-1000, 1000] 的坐标系，见 {@link FocusingRect}。
 */
public class AutoFitTextureView extends TextureView {

    /**
     * 相机需要的全部 UI 事件。
     */
    public interface AutoFitSurfaceTextureListener extends SurfaceTextureListener {
        /** 窗口重新可见 */
        void onResume();

        /** 配置（如屏幕方向）变化 */
        void onConfigurationChanged(Configuration newConfig);

        /** 窗口不可见 */
        void onPause();

        /** 双指放大 */
        void zoomIn();

        /** 双指缩小 */
        void zoomOut();

        /** 单击对焦，区域坐标在 [-1000, 1000] 之间 */
        void focusOnRect(List<FocusingRect> rectList);
    }

    /** 对焦区域边长占预览短边的比例 */
    private static final float FOCUS_AREA_RATIO = 0.15f;

    /** 每次缩放手势累计超过这个比例才触发一次 zoomIn/zoomOut */
    private static final float ZOOM_STEP = 0.08f;

    /**
     * A 0 in either ratio field means no ratio is set, so onMeasure keeps the default size.
     */
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    private boolean mEnableAutoFit = false;
    /** 是否响应双指缩放，默认响应 */
    private boolean mEnableZoom = true;

    private AutoFitSurfaceTextureListener mListener;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
    /**
     * Product of the scale factors since the pinch began or since the last zoom step. It is reset
     * to 1 after each step.
     */
    private float mScaleAccumulated = 1f;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, which
                // single-tap detection needs.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                notifyFocus(e.getX(), e.getY());
                return true;
            }
        });
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaleAccumulated = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, three events of 1.03 give about 1.093, which is above 1.08, so the
                // third event sends one zoomIn and the product restarts at 1. Small back-and-forth
                // moves never reach a step.
                mScaleAccumulated *= detector.getScaleFactor();
                AutoFitSurfaceTextureListener listener = mListener;
                // The factor keeps accumulating while zoom is off or no listener is set;
                // setEnableZoom resets it.
                if (listener == null || !mEnableZoom) {
                    return true;
                }
                if (mScaleAccumulated > 1f + ZOOM_STEP) {
                    mScaleAccumulated = 1f;
                    listener.zoomIn();
                } else if (mScaleAccumulated < 1f - ZOOM_STEP) {
                    mScaleAccumulated = 1f;
                    listener.zoomOut();
                }
                return true;
            }
        });
    }

    /**
     * 设置宽高比，只看比例，例如 (4, 3) 与 (1440, 1080) 效果相同。
     */
    public void setAspectRatio(int width, int height) {
        // Zero is allowed and turns autoFit sizing off until a positive pair is set.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        // Unchanged values skip requestLayout.
        if (mRatioWidth == width && mRatioHeight == height) {
            return;
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    /**
     * 是否按 setAspectRatio 的比例测量自身。
     */
    public void setEnableAutoFit(boolean enable) {
        if (mEnableAutoFit != enable) {
            mEnableAutoFit = enable;
            requestLayout();
        }
    }

    /**
     * 是否响应双指缩放（zoomIn/zoomOut）。关掉后缩放手势被忽略，单击对焦不受影响。
     */
    public void setEnableZoom(boolean enable) {
        mEnableZoom = enable;
        // Resetting the product keeps a pinch that was in progress while zoom was off from firing
        // a step as soon as zoom is turned back on.
        mScaleAccumulated = 1f;
    }

    /**
     * 截取当前预览画面，大小为 width x height，带上 {@link #setTransform(Matrix)} 设置的变换
     * （{@link #getBitmap(int, int)} 截的是未变换的纹理内容）。纹理还不可用或大小不合法时返回 null。
     */
    public Bitmap getTransformedBitmap(int width, int height) {
        if (!isAvailable() || width <= 0 || height <= 0) {
            return null;
        }
        // A scaled capture of the untransformed texture content.
        Bitmap content = getBitmap(width, height);
        if (content == null) {
            return null;
        }
        Matrix transform = getTransform(null);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // No transform, an identity transform or a view with no size needs no redraw, so the raw
        // capture is returned unchanged.
        if (transform == null || transform.isIdentity() || viewWidth == 0 || viewHeight == 0) {
            return content;
        }
        // 变换矩阵是按视图像素给的：先把截图坐标换回视图坐标，做变换，再缩回截图大小
        float sx = (float) width / viewWidth;
        float sy = (float) height / viewHeight;
        // For example, a 1080 x 1920 view captured at 540 x 960 gives sx = sy = 0.5. The matrix
        // scales by 2 into view pixels, applies the view transform, then scales by 0.5 back.
        Matrix matrix = new Matrix();
        matrix.setScale(1f / sx, 1f / sy);
        matrix.postConcat(transform);
        matrix.postScale(sx, sy);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(content, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The raw capture is recycled after being drawn into the result, so only the returned
        // bitmap stays usable.
        content.recycle();
        return result;
    }

    /**
     * 设置监听，传 null 取消。已经可用的纹理不会补发 onSurfaceTextureAvailable，调用方用 isAvailable() 判断。
     */
    public void setAutoFitSurfaceTextureListener(AutoFitSurfaceTextureListener listener) {
        mListener = listener;
        // The same object serves as the platform surface listener and, through mListener, as the
        // target of gesture, visibility and configuration events.
        setSurfaceTextureListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without autoFit or a ratio, the size from super.onMeasure is kept.
        if (!mEnableAutoFit || mRatioWidth == 0 || mRatioHeight == 0) {
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == 0 || height == 0) {
            return;
        }
        // 保持比例，以较小的一边为准放进可用的区域
        if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, the view handles touches like a plain TextureView.
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = mScaleGestureDetector.onTouchEvent(event);
        // Taps are ignored during a pinch, so lifting the fingers after a zoom does not also
        // trigger focus.
        if (!mScaleGestureDetector.isInProgress()) {
            // The results of both detectors are combined, so the view claims the event if either
            // one used it.
            handled = mGestureDetector.onTouchEvent(event) || handled;
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * 把点击位置换算成 [-1000, 1000] 坐标系里的一个正方形对焦区域。
     */
    private void notifyFocus(float x, float y) {
        AutoFitSurfaceTextureListener listener = mListener;
        int width = getWidth();
        int height = getHeight();
        if (listener == null || width == 0 || height == 0) {
            return;
        }
        int max = FocusingRect.MAX_VALUE;
        // With M as FocusingRect.MAX_VALUE, half is 15 percent of M. Each axis spans 2M, so the
        // square's side of 2 * half covers 15 percent of the width and of the height. For M =
        // 1000, half is 150.
        int half = (int) (max * FOCUS_AREA_RATIO);
        // Maps 0 to width onto -M to M: a tap at the center gives 0, and a tap at the left edge
        // gives -M.
        int centerX = (int) (x / width * 2 * max - max);
        int centerY = (int) (y / height * 2 * max - max);
        // Clamping the center keeps the whole square inside -M to M. For M = 1000, a tap at the
        // left edge centers at -850, so the square spans -1000 to -700.
        centerX = clamp(centerX, -max + half, max - half);
        centerY = clamp(centerY, -max + half, max - half);
        Rect rect = new Rect(centerX - half, centerY - half, centerX + half, centerY + half);
        List<FocusingRect> rects = new ArrayList<>(1);
        rects.add(new FocusingRect(rect, FocusingRect.MAX_WEIGHT));
        listener.focusOnRect(rects);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AutoFitSurfaceTextureListener listener = mListener;
        if (listener == null) {
            return;
        }
        // INVISIBLE and GONE both count as a pause. Every change is forwarded, so the listener can
        // receive repeated calls.
        if (visibility == View.VISIBLE) {
            listener.onResume();
        } else {
            listener.onPause();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AutoFitSurfaceTextureListener listener = mListener;
        if (listener != null) {
            listener.onConfigurationChanged(newConfig);
        }
    }
}
