package com.tencent.jasmine.camera.api;

import android.content.Context;
import android.content.res.Configuration;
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
 * <li>把纹理的生命周期、窗口的显示/隐藏、配置变化，以及双指缩放和单击对焦交给 {@link AutoFitSurfaceTextureListener}。</li>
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

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;
    private boolean mEnableAutoFit = false;

    private AutoFitSurfaceTextureListener mListener;

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;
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
                mScaleAccumulated *= detector.getScaleFactor();
                AutoFitSurfaceTextureListener listener = mListener;
                if (listener == null) {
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
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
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
     * 设置监听，传 null 取消。已经可用的纹理不会补发 onSurfaceTextureAvailable，调用方用 isAvailable() 判断。
     */
    public void setAutoFitSurfaceTextureListener(AutoFitSurfaceTextureListener listener) {
        mListener = listener;
        setSurfaceTextureListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = mScaleGestureDetector.onTouchEvent(event);
        if (!mScaleGestureDetector.isInProgress()) {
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
        int half = (int) (max * FOCUS_AREA_RATIO);
        int centerX = (int) (x / width * 2 * max - max);
        int centerY = (int) (y / height * 2 * max - max);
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
