/*
 * Draws a filled oval, circle or rectangle with an optional stroked border, gradient shader and
 * tint. A rectangle can have all corners rounded or only one side's. New bounds pass through
 * onBoundsChange to updateBounds, which may inset them by shadow padding from DrawableSupport. The
 * result goes to mBoundsF for drawing and mBoundsI for the outline, and updateShader then rebuilds
 * the gradient from mBoundsF. Shape, corner and gradient setters only store values: shape and
 * corner settings show on the next draw, while gradient settings wait for updateShader. A tint
 * filter is put on both paints for a single draw, and only when no explicit color filter is set.
 */
package com.tencent.easyearn.common.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ShapeDrawable extends Drawable {


    /**
     * Corner radius in pixels, used by the rounded rectangles, the one-side paths, the outline and
     * the padding inset.
     */
    private float mConnerRadius;
    private int shape;

    private final Paint mPaint;
    //borderPaint
    private final Paint mBorderPaint;

    /**
     * Float drawing rectangle; it equals mBoundsI after an inset, otherwise the raw bounds.
     */
    private final RectF mBoundsF;
    /**
     * Integer copy of the bounds, inset when mInsetForPadding is on; getOutline reads it.
     */
    private final Rect mBoundsI;
    /**
     * mInsetForPadding turns the shadow inset on, mInsetForRadius adds the corner term to it, and
     * mPadding is the shadow size passed to DrawableSupport.
     */
    private boolean mInsetForPadding = false;
    private boolean mInsetForRadius = true;
    private float mPadding;

    private ColorStateList mBackground;
    private ColorStateList mBorderBackground;
    private boolean hasBorder = false;
    /**
     * Shrinks the drawing rectangle by this many pixels per side when a border is on;
     * setBorderWidth keeps it equal to the border paint's stroke width.
     */
    private int mBorderWidth = 1;

    private int mConnerType = 0;

    //gradient
    private boolean hasGradient = false;
    /**
     * 0 linear, 1 radial, 2 sweep; updateShader leaves the shader untouched for any other value.
     */
    private int mGradientType = 2;
    private int mStartColor = Color.WHITE;
    private int mEndColor = Color.BLACK;
    /**
     * Radius in pixels for the radial gradient; updateShader turns zero or negative values into
     * 0.0001.
     */
    private int mRadialRadius = 1;
    private Shader.TileMode mTileMode = Shader.TileMode.CLAMP;
    private int mLinearOrientation = 7;

    private PorterDuff.Mode mTintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList mTint;
    /**
     * Built from mTint at the current state; setTintList, setTintMode and onStateChange rebuild
     * it.
     */
    private PorterDuffColorFilter mTintFilter;

    /**
     * The int is a color wrapped as a single-color list; it does not turn the border on, which
     * needs setHasBorder(true).
     */
    public void setBorderColor(int hasBorder){
        this.setBorderBackground(ColorStateList.valueOf(hasBorder));
    }

    /**
     * Updates the inset and the stroke together so they stay equal; no redraw is requested.
     */
    public void setBorderWidth(int borderWidth){
        this.mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
    }

    public void setHasBorder(boolean hasBorder){
        this.hasBorder = hasBorder;
    }

    /**
     * A null list becomes a transparent single color, and the paint takes the entry for the
     * current state or else the default color.
     */
    private void setBackground (ColorStateList background) {
        mBackground = background == null ? ColorStateList.valueOf(0):background;
        mPaint.setColor(mBackground.getColorForState(getState(), mBackground.getDefaultColor()));
    }

    private void setBorderBackground(ColorStateList background){
        mBorderBackground = background == null ? ColorStateList.valueOf(0):background;
        mBorderPaint.setColor(mBorderBackground.getColorForState(getState(),mBorderBackground.getDefaultColor()));
    }

    //Shape type: 1 oval, 2 circle, anything else a rectangle
    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * Bounds are recomputed and a redraw requested only when a value changed; updateBounds(null)
     * falls back to getBounds().
     */
    public void setPadding(float padding, boolean insetForPadding, boolean insetForRadius) {
        if (padding != mPadding || mInsetForPadding != insetForPadding || mInsetForRadius != insetForRadius) {
            mPadding = padding;
            mInsetForPadding = insetForPadding;
            mInsetForRadius = insetForRadius;
            updateBounds(null);
            invalidateSelf();
        }
    }

    public float getPadding() {
        return mPadding;
    }

    @Override
    public void draw(Canvas canvas) {
        final Paint paint = mPaint;
        final Paint borderPaint = mBorderPaint;
        final boolean clearColorFilter;

        // Only the fill paint is checked for an explicit filter. clearColorFilter records that the
        // tint was added here, so it is removed afterwards and a filter set through setColorFilter
        // is never cleared.
        if (mTintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(mTintFilter);
            borderPaint.setColorFilter(mTintFilter);
            clearColorFilter = true;
        } else {
            clearColorFilter = false;
        }
        switch (shape){
            // The radius is half the shorter side, less the border width when a border is on.
            // Example: 100x60 bounds with a 4 px border give radius 30 - 4 = 26. The fill is drawn
            // first and the stroke over it along the same circle.
            case 2:
                if(hasBorder){
                    float minWidth = Math.min(mBoundsF.width(),mBoundsF.height()) * 0.5f;
                    canvas.drawCircle(mBoundsF.centerX(),mBoundsF.centerY(),minWidth - mBorderWidth, paint);
                    canvas.drawCircle(mBoundsF.centerX(),mBoundsF.centerY(),minWidth - mBorderWidth, borderPaint);
                }else{
                    float minWidth = Math.min(mBoundsF.width(),mBoundsF.height()) * 0.5f;
                    canvas.drawCircle(mBoundsF.centerX(),mBoundsF.centerY(),minWidth, paint);
                }
                break;
            case 1:
                if(hasBorder){
                    // Inset by the full border width; the stroke is centred on this edge, so half
                    // the stroke lies outside the inset rectangle.
                    RectF r = new RectF();
                    r.set(mBoundsF.left + mBorderWidth , mBoundsF.top + mBorderWidth, mBoundsF.right - mBorderWidth, mBoundsF.bottom - mBorderWidth);

                    canvas.drawOval(r,paint);
                    canvas.drawOval(r,borderPaint);
                }else{
                    canvas.drawOval(mBoundsF,paint);
                }
                break;
            default:
                if(hasBorder){
                    // Fill and stroke share one geometry. The side-rounded cases rebuild the
                    // shared path field, then draw it twice.
                    RectF r = new RectF();
                    r.set(mBoundsF.left + mBorderWidth , mBoundsF.top + mBorderWidth, mBoundsF.right - mBorderWidth, mBoundsF.bottom - mBorderWidth);

                    switch(mConnerType){
                        case 0:
                            canvas.drawRoundRect(r, mConnerRadius, mConnerRadius, paint);
                            canvas.drawRoundRect(r, mConnerRadius, mConnerRadius, borderPaint);
                            break;

                        case 1:
                            drawTopRoundRect(r);
                            canvas.drawPath(path,paint);
                            canvas.drawPath(path,borderPaint);
                            break;
                        case 2:
                            drawBottomRoundRect(r);
                            canvas.drawPath(path,paint);
                            canvas.drawPath(path,borderPaint);
                            break;
                        case 3:
                            drawLeftRoundRect(r);
                            canvas.drawPath(path,paint);
                            canvas.drawPath(path,borderPaint);
                            break;
                        case 4:
                            drawRightRoundRect(r);
                            canvas.drawPath(path,paint);
                            canvas.drawPath(path,borderPaint);
                            break;

                        default:
                            canvas.drawRoundRect(r, mConnerRadius, mConnerRadius, paint);
                            canvas.drawRoundRect(r, mConnerRadius, mConnerRadius, borderPaint);
                            break;
                    }

                }else{
                    switch(mConnerType){
                        case 0:
                            canvas.drawRoundRect(mBoundsF, mConnerRadius, mConnerRadius, paint);
                            break;

                        case 1:
                            drawTopRoundRect(mBoundsF);
                            canvas.drawPath(path,paint);
                            break;
                        case 2:
                            drawBottomRoundRect(mBoundsF);
                            canvas.drawPath(path,paint);
                            break;
                        case 3:
                            drawLeftRoundRect(mBoundsF);
                            canvas.drawPath(path,paint);
                            break;
                        case 4:
                            drawRightRoundRect(mBoundsF);
                            canvas.drawPath(path,paint);
                            break;

                        default:
                            canvas.drawRoundRect(mBoundsF, mConnerRadius, mConnerRadius, paint);
                            break;
                    }


                }
        }

        // Clears only the tint this call added, so the next draw checks the filter state again.
        if (clearColorFilter) {
            paint.setColorFilter(null);
            borderPaint.setColorFilter(null);
        }
    }

    /**
     * Reused on every draw; each builder below resets it before tracing.
     */
    private Path path = new Path();
    /**
     * Rounds the two top corners with 2r-square arcs, sweeping 180° to 270° and then 270° to 360°,
     * and leaves the bottom corners square. Example: rect (0,0,100,50) with r 10 puts the arcs in
     * (0,0,20,20) and (80,0,100,20).
     */
    private void drawTopRoundRect(RectF rect){
        path.reset();

        path.moveTo(rect.left,rect.top + mConnerRadius);
        path.arcTo(new RectF(rect.left,rect.top,rect.left + mConnerRadius * 2,rect.top + mConnerRadius * 2),180,90);
        path.lineTo(rect.right - mConnerRadius,rect.top);
        path.arcTo(new RectF(rect.right - mConnerRadius * 2,rect.top,rect.right,rect.top + mConnerRadius * 2), 270,90);
        path.lineTo(rect.right,rect.bottom);
        path.lineTo(rect.left,rect.bottom);
        path.lineTo(rect.left,rect.top + mConnerRadius);
        path.close();

    }

    /**
     * Square top corners; the arcs sweep 0° to 90° at bottom-right and 90° to 180° at bottom-left.
     */
    private void drawBottomRoundRect(RectF rect){
        path.reset();

        path.moveTo(rect.left , rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right,rect.bottom - mConnerRadius);
        path.arcTo(new RectF(rect.right - mConnerRadius * 2 ,rect.bottom - mConnerRadius * 2 ,rect.right ,rect.bottom), 0 ,90);
        path.lineTo(rect.right - mConnerRadius,rect.bottom);

        path.lineTo(rect.left + mConnerRadius,rect.bottom);
        path.arcTo(new RectF(rect.left,rect.bottom - mConnerRadius * 2,rect.left + mConnerRadius * 2, rect.bottom), 90,90);
        path.lineTo(rect.left,rect.top);

        path.close();

    }

    /**
     * Rounds top-left (180° to 270°) and bottom-left (90° to 180°); the right corners stay square.
     */
    private void drawLeftRoundRect(RectF rect){
        path.reset();

        path.moveTo(rect.left , rect.top + mConnerRadius);
        path.arcTo(new RectF(rect.left ,rect.top,rect.left + mConnerRadius * 2 ,rect.top + mConnerRadius * 2), 180 , 90);
        path.lineTo(rect.right,rect.top);
        path.lineTo(rect.right,rect.bottom);
        path.lineTo(rect.left + mConnerRadius,rect.bottom);
        path.arcTo(new RectF(rect.left,rect.bottom - mConnerRadius * 2,rect.left + mConnerRadius * 2, rect.bottom), 90,90);
        path.lineTo(rect.left, rect.top + mConnerRadius);

        path.close();
    }

    /**
     * Rounds top-right (270° to 360°) and bottom-right (0° to 90°); the left corners stay square.
     */
    private void drawRightRoundRect(RectF rect){
        path.reset();

        path.moveTo(rect.left , rect.top);
        path.lineTo(rect.right - mConnerRadius,rect.top);
        path.arcTo(new RectF(rect.right - mConnerRadius * 2 ,rect.top,rect.right, rect.top + mConnerRadius * 2), 270,90);
        path.lineTo(rect.right,rect.bottom - mConnerRadius);

        path.arcTo(new RectF(rect.right - mConnerRadius * 2,rect.bottom - mConnerRadius * 2,rect.right, rect.bottom), 0,90);
        path.lineTo(rect.left,rect.bottom);
        path.lineTo(rect.left, rect.top);

        path.close();
    }

    /**
     * Only stored; the padding inset picks it up at the next updateBounds and the outline at the
     * next getOutline.
     */
    public void setConnerRadius(float radius) {
        this.mConnerRadius = radius;
    }

    //Corner type: 1 top, 2 bottom, 3 left, 4 right, anything else all corners
    public void setConnerType(int conner){
        this.mConnerType = conner;
    }

    /**
     * Example: padding 4, radius 10, both inset flags on. hInset is 4 + 2.93 = 6.93, rounded up to
     * 7, and vInset is 8.93, rounded up to 9. Bounds (0,0,100,100) become (7,9,93,91). mBoundsF is
     * then copied from mBoundsI so both hold the same whole-pixel rectangle.
     */
    private void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        mBoundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

        mBoundsI.set(bounds);
        if (mInsetForPadding) {
            float vInset = DrawableSupport
                    .calculateVerticalPadding(mPadding, mConnerRadius, mInsetForRadius);
            float hInset = DrawableSupport.calculateHorizontalPadding(mPadding,
                    mConnerRadius, mInsetForRadius);
            mBoundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            mBoundsF.set(mBoundsI);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Bounds must be updated first because updateShader reads mBoundsF.
        updateBounds(bounds);
        updateShader();
    }

    @Override
    public void getOutline(Outline outline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch(shape){
                case 1:
                    outline.setOval(mBoundsI);
                    break;
                case 2:
                    outline.setOval(mBoundsI);
                    break;
                default:
                    outline.setRoundRect(mBoundsI,mConnerRadius);
            }

        } else {
            super.getOutline(outline);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if(mBackground != null){
            setBackground(mBackground.withAlpha(alpha));
        }

        if(mBorderBackground != null){
            setBorderBackground(mBorderBackground.withAlpha(alpha));
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // One filter serves both paints; while it is set, draw skips the tint filter.
        mPaint.setColorFilter(colorFilter);
        mBorderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns the background color list used to fill the shape.
     *
     * @return the background color
     */
    public ColorStateList getColor() {
        return mBackground;
    }

    public void setColor(ColorStateList color) {
        setBackground(color);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        mTint = tint;
        mTintFilter = createTintFilter(mTint, mTintMode);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        mTintMode = tintMode;
        mTintFilter = createTintFilter(mTint, mTintMode);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Before any setColor there is no background list, so the fill color is left as it is.
        // The return tells the framework to redraw only when the color or tint changed; border
        // color is not updated here.
        boolean isStatefulColor = false;
        if (mBackground != null) {
            final int newColor = mBackground.getColorForState(stateSet, mBackground.getDefaultColor());
            isStatefulColor = newColor != mPaint.getColor();
            if (isStatefulColor) {
                mPaint.setColor(newColor);
            }
        }
        // With a tint set, every state change rebuilds the filter and returns true, even when the
        // tint color is the same.
        if (mTint != null && mTintMode != null) {
            mTintFilter = createTintFilter(mTint, mTintMode);
            return true;
        }
        return isStatefulColor;
    }


    @Override
    public boolean isStateful() {
        // The border color list counts toward statefulness only while a border is drawn.
        if(!hasBorder){
            return (mTint != null && mTint.isStateful())
                    || (mBackground != null && mBackground.isStateful())
                    || super.isStateful();
        }else{
            return (mTint != null && mTint.isStateful())
                    || (mBackground != null && mBackground.isStateful())
                    || (mBorderBackground != null && mBorderBackground.isStateful())
                    || super.isStateful();
        }
    }

    private PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        // Either part missing means no tint, so draw adds no filter.
        if (tint == null || tintMode == null) {
            return null;
        }
        // A tint list with no entry for the current state falls back to transparent.
        final int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    public ShapeDrawable() {
        // Both paints are anti-aliased and dithered. The fill keeps the default FILL style, and
        // the border paint is set to STROKE so it only outlines.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        //Initialize border paint
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);


        mBoundsF = new RectF();
        mBoundsI = new Rect();
    }



    public void updateShader(){
        // Does nothing unless a gradient is enabled. The shader goes only on the fill paint, so
        // the border keeps its solid color.
        if(!hasGradient || mPaint == null) return;

        if(mGradientType == 0){
            // A linear gradient spans the border-inset rectangle, matching the filled area, while
            // radial and sweep gradients centre on mBoundsF.
            RectF r = new RectF();
            if(hasBorder){
                r.set(mBoundsF.left + mBorderWidth , mBoundsF.top + mBorderWidth, mBoundsF.right - mBorderWidth, mBoundsF.bottom - mBorderWidth);
            }else{
                r.set(mBoundsF);
            }
            LinearGradient mLinearGradient = null;

            // 0 top to bottom, 1 top-right to bottom-left, 2 right to left, 3 bottom-right to
            // top-left, 4 bottom to top, 5 bottom-left to top-right, 6 left to right; any other
            // value, including the default 7, runs top-left to bottom-right.
            switch (mLinearOrientation){
                case 0:
                    mLinearGradient = new LinearGradient(r.left,r.top,r.left,1.0f * r.bottom,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 1:


                    mLinearGradient = new LinearGradient(r.right,r.top,1.0f * r.left,1.0f * r.bottom,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 2:
                    mLinearGradient = new LinearGradient(r.right,r.top,1.0f * r.left,r.top,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 3:
                    mLinearGradient = new LinearGradient(r.right,r.bottom,1.0f * r.left,1.0f * r.top,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 4:
                    mLinearGradient = new LinearGradient(r.left,r.bottom,r.left,1.0f * r.top,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 5:
                    mLinearGradient = new LinearGradient(r.left,r.bottom,1.0f * r.right,1.0f * r.top,
                            mStartColor,mEndColor,mTileMode);
                    break;
                case 6:
                    mLinearGradient = new LinearGradient(r.left,r.top,1.0f * r.right,r.top,
                            mStartColor,mEndColor,mTileMode);
                    break;
                default:
                    mLinearGradient = new LinearGradient(r.left,r.top,1.0f * r.right,1.0f * r.bottom,
                            mStartColor,mEndColor,mTileMode);
                    break;
            }
            mPaint.setShader(mLinearGradient);
        }else if(mGradientType == 1){
            // RadialGradient requires a strictly positive radius
            float radius = mRadialRadius <= 0 ? 0.0001f : mRadialRadius;

            mPaint.setShader(new RadialGradient(mBoundsF.centerX(),mBoundsF.centerY(),radius,
                    mStartColor,mEndColor,mTileMode));

        }else if(mGradientType == 2){
            // The sweep gradient uses neither the tile mode nor the radius.
            mPaint.setShader(new SweepGradient(mBoundsF.centerX(),mBoundsF.centerY(),mStartColor,mEndColor));
        }
    }

    /**
     * This and the gradient setters below only store values; they take effect at the next
     * updateShader call or bounds change.
     */
    public void setHasGradient(boolean hasGradient){
        this.hasGradient = hasGradient;
    }

    public void setRadialRadius(int radius){
        this.mRadialRadius = radius;
    }

    public void setTileMode(Shader.TileMode tileMode){
        this.mTileMode = tileMode;
    }

    public void setGradientType(int type){
        this.mGradientType = type;
    }

    public void setGradientColor(int startColor,int endColor){
        this.mStartColor = startColor;
        this.mEndColor = endColor;
    }

    public void setGradientOrientation(int ordination){
        this.mLinearOrientation = ordination;
    }
}
