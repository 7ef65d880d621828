package com.tencent.easyearn.common.widget.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * ShapeDrawable Builder 只提供部分设置功能，app通过自定义xml实现更个性化的背景需求
 */
public class ShapeDrawableBuilder {
    /**
     * Shape codes are passed unchanged to ShapeDrawable.setShape in build(); only RECTANGLE uses
     * the configurable corner radius.
     */
    public static final int RECTANGLE = 0;
    public static final int OVAL = 1;
    public static final int CIRCLE = 2;
    /** 设置上左下右角的切圆 */
    public static final int CONNER_ALL = 0;
    /** 设置上左角、上右角的切圆 */
    public static final int CONNER_TOP = 1;
    /** 设置下左角、下右角的切圆 */
    public static final int CONNER_BOTTOM = 2;
    /** 设置上左角、下左角的切圆 */
    public static final int CONNER_LEFT = 3;
    /** 设置上右角、下右角的切圆 */
    public static final int CONNER_RIGHT = 4;

    /**
     * Gradient direction codes, named by start and end corner or edge, passed unchanged to
     * ShapeDrawable.setGradientOrientation.
     */
    public static final int TOP_BOTTOM = 0;
    public static final int TR_BL = 1;
    public static final int RIGHT_LEFT = 2;
    public static final int BR_TL = 3;
    public static final int BOTTOM_TOP = 4;
    public static final int BL_TR = 5;
    public static final int LEFT_RIGHT = 6;
    public static final int TL_BR = 7;

    /** 线性渐变 */
    public static final int LINEAR_GRADIENT = 0;
    /** 径向渐变 */
    public static final int RADIAL_GRADIENT = 1;
    /** 扫描渐变 */
    public static final int SWEEP_GRADIENT = 2;

    /** 图形 */
    private int mShape = RECTANGLE;
    /** 只有设置为RECTANGLE，该属性才生效，其它类型都是固定角度的圆角 */
    private float mConnerRadius;
    private int mConnerType = CONNER_ALL;
    /**
     * Fraction from 0 to 1; build() scales it to 0..255, so 1 gives 255 and 0.5 gives 127.
     */
    private float mAlpha = 1;

    /** 纯色 */
    private int mColor = 0;
    /** Color List */
    private ColorStateList mColorStateList;

    // -- 图形着色模式，5.0以上生效 -- //

    /** 获取着色的ColorList */
    private ColorStateList mColorTintList;
    /** Tint Mode */
    private PorterDuff.Mode mTintMode;

    // -- 图形边框 -- //

    /** 是否要描边 */
    private boolean hasBorder = false;
    /** 描边宽度 */
    private int mBorderWidth = 1;
    /** 描边颜色 */
    private int mBorderColor = Color.BLACK;

    // -- 渐变 -- //

    /** 是否要设置渐变 */
    private boolean hasGradient = false;
    private int mGradientType = LINEAR_GRADIENT;
    /** 渐变扫描半径，只有径向渐变来生效 */
    private int mRadialRadius = 1;
    /**
     * 渐变填色的方式，只有扫描渐变和线性渐变下生效
     * <ul>
     *     <li>{@link Shader.TileMode#CLAMP}：提取图像最边缘的颜色，作为空白区的填充，不会造成重复。</li>
     *     <li>{@link Shader.TileMode#REPEAT}：重复填充的是整个图像，重复n个轮回，就是源图像的n倍。</li>
     *     <li>{@link Shader.TileMode#MIRROR}：会重复显示图像，类似于镜像，看到的效果是轮回重复的图像都会沿x轴y轴对称。</li>
     * </ul>
     */
    private Shader.TileMode mTileMode = Shader.TileMode.CLAMP;
    /** 渐变色 */
    private int mStartColor = Color.WHITE, mEndColor = Color.BLACK;
    private int mGradientOrientation = TL_BR;

    /**
     * Each call returns a fresh builder, so settings never leak between drawables.
     */
    public static ShapeDrawableBuilder obtain() {
        return new ShapeDrawableBuilder();
    }

    /**
     * 设置矩形的形状
     * @param shape 矩形
     *              {@link #RECTANGLE} 矩形，可以申请该类型的圆角。
     *              {@link #OVAL}      椭圆形
     *              {@link #CIRCLE}    圆形
     * @return 返回自身
     */
    public ShapeDrawableBuilder shape(int shape) {
        this.mShape = shape;
        return this;
    }

    /**
     * 设置圆角数值
     * @param roundSize 圆角数值
     * @return 返回自身
     */
    public ShapeDrawableBuilder connerRadius(float roundSize) {
        this.mConnerRadius = roundSize;
        return this;
    }

    /**
     * 设置圆角类型
     * @param connerType 圆角类型
     *                {@link #CONNER_ALL} 设置上左下右角的切圆
     *                {@link #CONNER_TOP} 设置上左角、上右角的切圆
     *                {@link #CONNER_BOTTOM} 设置下左角、下右角的切圆
     *                {@link #CONNER_LEFT} 设置上左角、下左角的切圆
     *                {@link #CONNER_RIGHT} 设置上右角、下右角的切圆
     * @return 返回自身
     */
    public ShapeDrawableBuilder connerType(int connerType) {
        this.mConnerType = connerType;
        return this;
    }

    /**
     * 设置Drawable的透明度
     * @param alpha 透明度
     * @return 返回自身
     */
    public ShapeDrawableBuilder alpha(float alpha) {
        this.mAlpha = alpha;
        return this;
    }

    /**
     * 设置纯色
     * @param color 纯色
     * @return 返回自身
     */
    public ShapeDrawableBuilder color(int color) {
        this.mColor = color;
        return this;
    }

    /**
     * 设置颜色集合 StateList
     * @param colorStateList 颜色集合
     * @return 返回自身
     */
    public ShapeDrawableBuilder color(ColorStateList colorStateList) {
        this.mColorStateList = colorStateList;
        return this;
    }

    /**
     * 可设置普通颜色、按下颜色和不可用控件颜色
     * @param normalColor 常规颜色
     * @param pressedColor 按下颜色
     * @param disEnableColor 不可用颜色
     * @return 返回自身
     */
    public ShapeDrawableBuilder color(int normalColor, int pressedColor, int disEnableColor) {

        // ColorStateList picks the first state set that matches, so the enabled-and-not-pressed
        // entry comes first and a disabled view falls through to the second entry.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        int[] colors = new int[]{
                normalColor,
                disEnableColor,
                pressedColor
        };

        // Replaces any earlier list or the plain color from color(int), because build() prefers a
        // non-null list.
        this.mColorStateList = new ColorStateList(states, colors);
        return this;
    }

    /**
     * 即可设置普通颜色 也可设置按下颜色
     * @param normalColor 常规颜色
     * @param pressedColor 按下颜色
     * @return 返回自身
     */
    public ShapeDrawableBuilder color(int normalColor, int pressedColor) {
        // No disabled entry here; a disabled, unpressed view matches neither set and gets the
        // list's default color.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, // enabled
                new int[]{android.R.attr.state_pressed}  // pressed
        };
        int[] colors = new int[]{
                normalColor,
                pressedColor
        };

        this.mColorStateList = new ColorStateList(states, colors);
        return this;
    }

    /**
     * 设置着色器的ColorList， 5.0以上可用
     * @param colorTintList 着色器集合
     * @return 返回自身
     */
    public ShapeDrawableBuilder setTintList(ColorStateList colorTintList) {
        this.mColorTintList = colorTintList;
        return this;
    }

    /**
     * 设置着色器颜色，5.0以上可用
     * @param tintColor 着色器颜色
     * @return 返回自身
     */
    public ShapeDrawableBuilder setTintList(int tintColor) {
        this.mColorTintList = ColorStateList.valueOf(tintColor);
        return this;
    }

    /**
     * 设置着色器的TintMode，5.0以上可用
     * @param tintMode tintMode
     * @return 返回自身
     */
    public ShapeDrawableBuilder setTintMode(PorterDuff.Mode tintMode) {
        this.mTintMode = tintMode;
        return this;
    }

    /**
     * 是否有描边效果
     * @param hasBorder 有描边
     * @return 返回自身
     */
    public ShapeDrawableBuilder hasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        return this;
    }

    /**
     * 设置描边宽度，只有在有描边效果下才生效
     * @param borderWidth 描边宽度
     * @return 返回自身
     */
    public ShapeDrawableBuilder borderWidth(int borderWidth) {
        this.mBorderWidth = borderWidth;
        return this;
    }

    /**
     * 设置描边颜色，只有在有描边效果下才生效
     * @param borderColor 描边颜色
     * @return 返回自身
     */
    public ShapeDrawableBuilder borderColor(int borderColor) {
        this.mBorderColor = borderColor;
        return this;
    }

    /**
     * 是否有渐变效果
     * @param hasGradient 是否有渐变效果
     * @return 返回自身
     */
    public ShapeDrawableBuilder hasGradient(boolean hasGradient) {
        this.hasGradient = hasGradient;
        return this;
    }
    /**
     * 设置渐变类型
     * @param gradientType 渐变类型
     *                     {@link #LINEAR_GRADIENT} 线性渐变
     *                     {@link #RADIAL_GRADIENT} 径向渐变
     *                     {@link #SWEEP_GRADIENT} 扫描渐变
     * @return 返回自身
     */
    public ShapeDrawableBuilder gradientType(int gradientType) {
        this.mGradientType = gradientType;
        return this;
    }

    /**
     * 一个径向渐变来传入起始半径 半径的单位是像素，仅仅在渐变类型是RADIAL_GRADIENT时才有用。
     * @param radialRadius 扫描半径
     * @return 返回自身
     */
    public ShapeDrawableBuilder gradientRadialRadius(int radialRadius) {
        this.mRadialRadius = radialRadius;
        return this;
    }

    /**
     * 设置渐变填色模式
     * @param tileMode 渐变填色模式
     * @return 返回自身
     */
    public ShapeDrawableBuilder gradientTileMode(Shader.TileMode tileMode) {
        this.mTileMode = tileMode;
        return this;
    }

    /**
     * 设置渐变色
     * @param starColor 渐变开始颜色
     * @param endColor 渐变结束颜色
     * @return 返回自身
     */
    public ShapeDrawableBuilder gradientColor(int starColor, int endColor) {
        this.mStartColor = starColor;
        this.mEndColor = endColor;
        return this;
    }

    /**
     * 设置渐变方向
     * @param gradientOrientation 渐变方向
     *                            {@link #TOP_BOTTOM}
     *                            {@link #TR_BL}
     *                            {@link #RIGHT_LEFT}
     *                            {@link #BR_TL}
     *                            {@link #BOTTOM_TOP}
     *                            {@link #BL_TR}
     *                            {@link #LEFT_RIGHT}
     *                            {@link #TL_BR}
     * @return 返回自身
     */
    public ShapeDrawableBuilder gradientOrientation(int gradientOrientation) {
        this.mGradientOrientation = gradientOrientation;
        return this;
    }

    /**
     * 生成对象
     * @return Drawable
     */
    public Drawable build() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(mShape);
        drawable.setConnerRadius(mConnerRadius);
        drawable.setConnerType(mConnerType);

        // A plain color is wrapped as a single-color list so the drawable always receives a
        // ColorStateList.
        if (mColorStateList == null) {
            drawable.setColor(ColorStateList.valueOf(mColor));
        } else{
            drawable.setColor(mColorStateList);
        }
        // Null tint list and tint mode are passed through unchanged when they were never set.
        drawable.setTintList(mColorTintList);
        drawable.setTintMode(mTintMode);

        drawable.setHasBorder(hasBorder);
        drawable.setBorderWidth(mBorderWidth);
        drawable.setBorderColor(mBorderColor);

        drawable.setHasGradient(hasGradient);
        drawable.setGradientType(mGradientType);
        drawable.setRadialRadius(mRadialRadius);
        drawable.setGradientColor(mStartColor, mEndColor);
        drawable.setGradientOrientation(mGradientOrientation);
        drawable.setTileMode(mTileMode);

        // Values outside 0..1 are not clamped here; 1.2 would give 306.
        drawable.setAlpha((int) (mAlpha * 255));

        // Forces a redraw so the settings applied above take effect right away.
        drawable.invalidateSelf();

        return drawable;
    }
}
