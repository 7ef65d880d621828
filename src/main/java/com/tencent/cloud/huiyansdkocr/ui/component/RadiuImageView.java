/*
 * ImageView that clips its image to a rectangle whose four corners can each have their own radius.
 * initAttrs reads a uniform radius and four per-corner radii from XML, and onLayout records the
 * current size. onDraw combines the two into a clip path before ImageView draws, and falls back to
 * unclipped drawing when the corners would not fit.
 */
package com.tencent.cloud.huiyansdkocr.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.cloud.huiyansdkocr.R;

/**
 * 圆角图片
 */
public class RadiuImageView extends ImageView {
    //统一设置的圆角
    private int radius;
    //单个角的圆角
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;

    /**
     * Set in onLayout; both are 0 before the first layout.
     */
    private float viewWidth;
    private float viewHeight;

    /**
     * Both the attribute default and the "not set" marker, so a corner set explicitly to 0 is
     * treated the same as an unset corner.
     */
    private int defaultRadius = 0;

    public RadiuImageView(Context context) {
        // This chains through the three-argument constructor, which already runs initAttrs.
        // initAttrs only reads attributes, so running it again gives the same values.
        this(context,null);
        initAttrs(context,null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        initAttrs(context,attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs){

        // Hardware-accelerated drawing does not support Canvas.clipPath before API 18, so those
        // versions use a software layer.
        if (Build.VERSION.SDK_INT < 18) {
            //低版本使用软件绘制
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WbCloudRoundCornerImageView);
        //统一设置的弧度
        radius = typedArray.getDimensionPixelOffset(R.styleable.WbCloudRoundCornerImageView_wbcloud_ocr_radius,defaultRadius);

        //单独角的弧度
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.WbCloudRoundCornerImageView_wbcloud_ocr_left_top_radius,defaultRadius);
        // Each per-corner radius is read in pixels; unset corners get defaultRadius.
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.WbCloudRoundCornerImageView_wbcloud_ocr_right_top_radius,defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.WbCloudRoundCornerImageView_wbcloud_ocr_right_bottom_radius,defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.WbCloudRoundCornerImageView_wbcloud_ocr_left_bottom_radius,defaultRadius);

        //单独角度都没设置，以统一的radius为准绳
        if (defaultRadius == leftTopRadius) {
            // A corner left at 0 takes the uniform radius. Example: radius 24 px with only
            // rightTop set to 10 gives 24, 10, 24, 24.
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        // Returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        //检查圆角相加溢出
        int verticalRadius = Math.max(leftTopRadius, leftBottomRadius)+Math.max(rightTopRadius,rightBottomRadius);
        // Checks the left-plus-right corner sums against the width and the top-plus-bottom sums
        // against the height. Example: all radii 20 gives sums of 40 for each.
        int horizontalRadius = Math.max(leftTopRadius, rightTopRadius)+Math.max(rightBottomRadius, leftBottomRadius);
        // viewHeight viewWidth < radius时不裁剪
        if (viewWidth < verticalRadius || viewHeight <= horizontalRadius) {
            // A view too small for its corners (for example, 30 px wide with radii of 20) is drawn
            // unclipped. This also covers the state before the first layout, when the size is 0.
            super.onDraw(canvas);
            return;
        }
        // 裁剪成圆角矩形
        Path path = new Path();
        // Traces the outline clockwise from the top-left. Each corner is a quadratic curve whose
        // control point is the sharp corner, which gives a rounded corner, not an exact circular
        // arc.
        path.moveTo(leftTopRadius, 0);
        path.lineTo(viewWidth - rightTopRadius, 0);
        path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
        path.lineTo(viewWidth, viewHeight - rightBottomRadius);
        path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
        path.lineTo(leftBottomRadius, viewHeight);
        path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
        path.lineTo(0, leftTopRadius);
        path.quadTo(0, 0, leftTopRadius, 0);

        // Clipping before super.onDraw limits the image, and anything the superclass draws, to the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here so onDraw does not need to query the size each time.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
