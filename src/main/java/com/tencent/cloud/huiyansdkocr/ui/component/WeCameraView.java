/*
 * Hosts a camera SurfaceView in a FrameLayout and sizes it so the camera preview keeps its aspect
 * ratio inside this view. Until updateColorRotate supplies a rotation, onLayout behaves like a
 * plain FrameLayout. After that, every layout pass runs layoutSurfaceView: it scales the SDK
 * preview size with fit or crop, aligns the result by the scale type (start, centre or end),
 * reports both rectangles through PreviewRectCallback, and lays every child out to the preview
 * rectangle.
 */
package com.tencent.cloud.huiyansdkocr.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;

public class WeCameraView extends FrameLayout{
    private SurfaceView surfaceView;
    /**
     * Both rectangles are in the parent's coordinates and are rebuilt on every layout pass once a
     * rotation is set.
     */
    private Rect borderRect;    //整体可视区域
    private Rect previewRect;   //预览区域：图片数据裁剪区域
    /**
     * -1 means no rotation has been supplied yet; onLayout uses the default FrameLayout layout
     * until this changes.
     */
    private int rotateDegree;
    private ScaleType scaleType;

    private PreviewRectCallback previewRectCallback;

    public WeCameraView(Context context) {
        super(context);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    

    /**
     * Computes where the scaled preview sits relative to this view, reports it, and lays the
     * children out there. Parts of the preview that fall outside the view's bounds extend past its
     * edges.
     */
    private void layoutSurfaceView() {
        WLogger.d("CameraSurfaceView", " layoutSurfaceView");

        //步骤一：矫正borderRect
        int originWidth = getMeasuredWidth();
        int originHeight = getMeasuredHeight();

        int originLeft = getLeft();
        int originTop = getTop();
        // getLeft() and getTop() are relative to the parent, so borderRect is this view's box in
        // parent coordinates.
        borderRect = new Rect(originLeft, originTop, originLeft + originWidth, originTop + originHeight);

        WLogger.d("CameraSurfaceView", " layoutSurfaceView borderRect :" + borderRect.toString());


        Size s = new Size(originWidth, originHeight);
        Size ps = new Size(WbCloudOcrSDK.getInstance().getPreviwWidth(), WbCloudOcrSDK.getInstance().getPreviewHeight());

        // For 90° and 270° the preview's width and height are swapped, so the aspect ratio matches
        // the rotated image. 0° and 180° keep the SDK order.
        if (rotateDegree == 90 || rotateDegree == 270) {
            ps = new Size(WbCloudOcrSDK.getInstance().getPreviewHeight(), WbCloudOcrSDK.getInstance().getPreviwWidth());
            WLogger.d("CameraSurfaceView", " ps :" + ps.toString() + " rotate:" + rotateDegree);
        }

        //步骤二：矫正预览rect,边框起点为0，0
        Size prs;
        // FIT_START, FIT_CENTER and FIT_END use MathUtils.fit; every CROP_* type uses
        // MathUtils.crop.
        if (scaleType.name().startsWith("FIT")) {
            prs = MathUtils.fit(ps, s);
        } else {
            prs = MathUtils.crop(ps, s);
        }
        WLogger.d("CameraSurfaceView", " 预览数据流缩放后prs :" + prs.toString());

        //步骤三：根据缩放类型划分剩余空间
        //1、计算空余
        int widthL = (prs.width - originWidth) / 2;
        // Half of the overflow on each axis. It is negative when the scaled preview is smaller
        // than the view, and integer division drops 1 px from an odd difference.
        int heightL = (prs.height - originHeight) / 2;
        int left = 0, top = 0, right = 0, bottom = 0;
        // Horizontally the preview is always centred; only the vertical alignment varies. Example:
        // a 1080×1920 view with a 1080×2400 preview gives heightL = 240, so START is (0, 0, 1080,
        // 2400), CENTER is (0, −240, 1080, 2160) and END is (0, −480, 1080, 1920).
        switch (scaleType) {
            case FIT_START:
            case CROP_START:
                left = -widthL;
                right = originWidth + widthL;
                bottom = originHeight + 2 * heightL;
                top = 0;
                break;
            case FIT_CENTER:
            case CROP_CENTER:
                left = -widthL;
                right = originWidth + widthL;
                bottom = originHeight + heightL;
                top = -heightL;
                break;
            case FIT_END:
            case CROP_END:
                left = -widthL;
                right = originWidth + widthL;
                top = -2 * heightL;
                bottom = originHeight;
                break;
        }

        // Relative to this view, which is the form layoutChildren needs; previewRect below is the
        // same box shifted into parent coordinates.
        Rect mPreviewRect = new Rect(left, top, right, bottom);
        WLogger.d("CameraSurfaceView", " mPreviewRect:" + mPreviewRect.toString());


        //步骤四：绝对值运算
        previewRect = new Rect(borderRect.left + left, borderRect.top + top, borderRect.left + right, borderRect.top + bottom);


        // The border rectangle is always reported before the preview rectangle, and both are
        // reported again on every layout pass.
        if (previewRectCallback != null) {
            WLogger.d("CameraSurfaceView", " getPreviewRectCallback !=null----------" + borderRect.toString());
            WLogger.d("CameraSurfaceView", " getPreviewRectCallback !=null----------" + previewRect.toString());
            previewRectCallback.onBorderRectChanged(borderRect);
            previewRectCallback.onPreviewRectChanged(previewRect);
        }

        //步骤五：调整surface大小
        layoutChildren(mPreviewRect);

    }

    private void initView(Context context) {
        WLogger.d("CameraSurfaceView", "initView START" + Thread.currentThread().getName());
        surfaceView = new SurfaceView(context);
        // Default alignment until setScaleType changes it.
        scaleType = ScaleType.CROP_START;
        // -1 is MATCH_PARENT, so before a rotation is set the surface fills the container.
        addView(surfaceView, new LayoutParams(-1, -1));  //默认SurfaceView充满container
        rotateDegree = -1;
        WLogger.d("CameraSurfaceView", "initView END" + Thread.currentThread().getName());
    }

    /**
     * Gives every child, not only the SurfaceView, the same rectangle in this view's coordinates.
     */
    private void layoutChildren(Rect rect) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = getChildAt(i);
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * Stores the rotation and the callback. This turns on the custom layout in onLayout, and the
     * callback then fires on every later layout pass.
     */
    public void updateColorRotate(int rotate, PreviewRectCallback callback) {
        this.rotateDegree = rotate;
        WLogger.d("CameraSurfaceView", " this.colorRotateForAI  :" + rotateDegree);
        this.previewRectCallback = callback;
        // Posting runs requestLayout on the view's UI thread after the current work, so this
        // method can be called from another thread.
        post(new Runnable() {
            @Override
            public void run() {
                WLogger.d("CameraSurfaceView", " updateColorRotateForAI");
                requestLayout();
            }
        });
    }

    public SurfaceView getmSurfaceView() {
        return surfaceView;
    }


    @Override
    protected void onLayout(boolean b, int left1, int top1, int right1, int bottom1) {
        WLogger.d("CameraSurfaceView", " ScreenRect onLayout()" + b);
        WLogger.d("CameraSurfaceView", "ScreenRect onLayout() left:" + left1 + "  top=" + top1 + "  right=" + right1 + "  bottom=" + bottom1);
        // A null scale type also falls back to the standard layout, which keeps the switch in
        // layoutSurfaceView from receiving null.
        if (rotateDegree != -1 && this.scaleType != null) {
            WLogger.d("CameraSurfaceView", " ScreenRect before" + Thread.currentThread().getName());
            layoutSurfaceView();
        } else {
            super.onLayout(b, left1, top1, right1, bottom1);
        }
    }

    /**
     * invalidate() only redraws, so the new alignment takes effect on the next layout pass.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    /**
     * Receives the outer view box and the preview box, both in parent coordinates, after each
     * custom layout pass.
     */
    public interface PreviewRectCallback {
        void onBorderRectChanged(Rect borderRect);
        void onPreviewRectChanged(Rect previewRect);
    }
}
