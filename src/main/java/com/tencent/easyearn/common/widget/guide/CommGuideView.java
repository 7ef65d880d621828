/*
 * Custom view that shows a coloured tooltip bubble with text, a pointer triangle and an X mark.
 * initialize sets fixed dp sizes, padding and the three paints; callers set text, gravity, anchor
 * side and an optional triangle offset, then call prepare, which may wrap a long single line,
 * measures the text and hands every size to a CommGuidePath. onDraw delegates all drawing to that
 * object and getFixedWidth/getFixedHeight report the size it computed, so prepare belongs after
 * the setters and before drawing or reading the size. Empty text skips both preparing and drawing.
 */
package com.tencent.easyearn.common.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.easyearn.util.DensityUtil;

/**
 * Class: CommGuideView<br>
 * Description: comm guide view<br>
 */

public class CommGuideView extends View {
    /** 文本画笔 */
    private Paint mTextPaint;
    /** 背景画笔 */
    private Paint mBackgroundPaint;
    /** 关闭按钮画笔 */
    private Paint mForkPaint;
    /** 文本内容 */
    private String mTextContent;
    /** 文本大小 */
    private int mTextSize;
    /** 文本宽度 */
    private int mTextWidth;
    /** 文本高度 */
    private int mTextHeight;

    /** 圆角大小 */
    private int mConnerRadius;

    /** 三角宽度 */
    private int mTriangleWidth;
    /** 三角高度 */
    private int mTriangleHeight;
    /** 三角顶点偏移量 */
    private int mTriangleOffSet;

    /** 关闭按钮边长 */
    private int mForkWidth;
    /** 关闭按钮与文本的间隔 */
    private int mTextForkPadding;
    /** 关闭按钮与顶部的间隔 */
    private int mForkTopPadding;

    /** 对齐方式 */
    private int mGravity;
    /** 锚点对齐方式 */
    private int mLayoutGravity;

    /** 是否自动换行 */
    private boolean isAutoBreakLine = true;
    /** Path 处理类 */
    private CommGuidePath mCommGuidePath;

    public CommGuideView(Context context) {
        super(context);
        initialize();
    }

    public CommGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CommGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Sizes are converted from dp to pixels once here; the 10dp padding also serves as the gap
     * between the text and the X mark.
     */
    private void initialize() {
        mCommGuidePath = new CommGuidePath();

        int padding;

        padding = DensityUtil.dip2px(10);
        setPadding(padding, padding, padding, padding);
        mTextForkPadding = padding;

        mForkWidth = DensityUtil.dip2px(9);
        mForkTopPadding = DensityUtil.dip2px(13);

        mConnerRadius = DensityUtil.dip2px(3);

        mTriangleWidth = DensityUtil.dip2px(10);
        mTriangleHeight = DensityUtil.dip2px(5);

        mForkPaint = new Paint();
        mForkPaint.setColor(Color.WHITE);
        mForkPaint.setAntiAlias(true);
        mForkPaint.setStyle(Paint.Style.STROKE);
        mForkPaint.setStrokeWidth(DensityUtil.dip2px(1.5f));

        mTextSize = DensityUtil.dip2px(13);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        // Red is only the default fill; setBackground replaces it.
        mBackgroundPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //没有文字，直接返回 不绘制
        if (TextUtils.isEmpty(mTextContent)) {
            return;
        }

        // Background goes first because it also clips the canvas to the bubble before text and X
        // are drawn.
        mCommGuidePath.drawBackground(canvas, mBackgroundPaint);
        mCommGuidePath.drawText(canvas, mTextPaint, mTextContent);
        mCommGuidePath.drawFork(canvas, mForkPaint);
    }

    /**
     * Has to run after setText and the other setters, since it reads them all once and stores the
     * resulting geometry.
     */
    public void prepare() {
        if (TextUtils.isEmpty(mTextContent)) {
            return;
        }

        //屏幕宽度减去两侧留白
        int screenWidth = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(30);

        //根据字符长度重新估算 Text Width
        String[] splitTextList = mTextContent.split("\n");
        // Only text with no explicit line breaks is wrapped automatically.
        if (splitTextList.length == 1 && isAutoBreakLine) {
            float measureWidth = mTextPaint.measureText(splitTextList[0]);

            //如果文字长度超过屏幕宽度，需要换行
            if (getPaddingLeft() + measureWidth + getPaddingRight() + mTextForkPadding + mForkWidth > screenWidth) {
                int lineStart;
                int lineEnd;
                int lineIndex;
                // 算出文字宽度是屏幕宽度的多少倍
                float ratio = (measureWidth / (screenWidth - getPaddingLeft() - getPaddingRight() - mTextForkPadding - mForkWidth));
                // 计算行数
                int lineNumber = (int) Math.max(Math.ceil(ratio), 1);
                // 每行字数的平均值
                lineNumber = (splitTextList[0].length() / lineNumber) + 1;
                // 保存分行后的字符串
                String[] strings = new String[(int) Math.max(Math.ceil(ratio), 1)];

                // 分行
                lineIndex = 0;
                lineStart = 0;
                lineEnd = Math.min(lineNumber, splitTextList[0].length());
                // Each slice starts where the last ended and is clamped to the text length, so
                // once the text runs out the remaining entries become empty strings.
                while (lineIndex < strings.length) {
                    strings[lineIndex++] = splitTextList[0].substring(lineStart, lineEnd);
                    lineStart = lineEnd;
                    lineEnd = Math.min(lineEnd + lineNumber, splitTextList[0].length());
                }
                // 用换行符号拼接字符串

                mTextContent = TextUtils.join("\n", strings);
                splitTextList = strings;
            }
        }
        //分割文字，看那一行最长
        for (String text : splitTextList) {
            // The widest line sets the text width, rounded to the nearest pixel, e.g. 123.6
            // becomes 124.
            float measureWidth = mTextPaint.measureText(text);
            //四舍五入
            mTextWidth = Math.max(mTextWidth, (int) (measureWidth + 0.5f));
        }
        // Block height is one font line height times the line count, rounded, e.g. 15 x 2 lines =
        // 30.
        mTextHeight = (int) (((mTextPaint.getFontMetrics().bottom-mTextPaint.getFontMetrics().top) * splitTextList.length) + 0.5f);

        //绘制准备
        mCommGuidePath.prepare(mTextWidth, mTextHeight, mConnerRadius, mTriangleWidth, mTriangleHeight,
                mForkWidth, mTextForkPadding, mForkTopPadding, getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom(), mTriangleOffSet, mGravity, mLayoutGravity);
    }

    public void setText(String str) {
        mTextContent = str;
    }


    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public void setLayoutGravity(int gravity) {
        this.mLayoutGravity = gravity;
    }


    public void setBackground(int color) {
        mBackgroundPaint.setColor(color);
    }


    /**
     * Leaving this at 0 lets prepare derive the offset from the gravity.
     */
    public void setTriangleOffSet(int offSet) {
        mTriangleOffSet = offSet;
    }

    /**
     * Zero until prepare has run with non-empty text.
     */
    public int getFixedWidth() {
        return mCommGuidePath.getWidth();
    }

    public int getFixedHeight() {
        return mCommGuidePath.getHeight();
    }

    /**
     * Only affects text without explicit line breaks when prepare runs.
     */
    public void setAutoBreakLine(boolean autoBreakLine) {
        isAutoBreakLine = autoBreakLine;
    }
}
