/*
 * Lays out a tooltip bubble: prepare turns text size, paddings, corner radius and the sizes of the
 * pointer triangle and the X mark into a rounded background rectangle, a triangle path, a
 * two-stroke X path, a text origin and a total width and height. The draw methods and getters only
 * read that stored state, so prepare has to run before any of them. anchorGravity picks the side
 * the triangle sits on (0 below, 1 right, 2 above, 3 left); for the left and top sides the
 * rectangle, X and text are shifted away from the triangle so everything fits inside width by
 * height.
 */
package com.tencent.easyearn.common.widget.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Class: CommGuidePath<br>
 * Description: 引导按钮路径计算<br>
 */

public class CommGuidePath {
    /** 三角形路径 */
    private Path mTrianglePath = new Path();
    /** 岔号路径 */
    private Path mForkPath = new Path();
    /** 背景路径 */
    private Path mBackgroundPath = new Path();
    /** 背景 RectF */
    private RectF mBackgroundRect = new RectF();

    /** 绘制文本的起始坐标 */
    private int mTextX, mTextY, mTextHeight;

    /** 修正宽度，以便能够绘制完整 */
    private int width, height;

    /**
     * All sizes are pixels; triangle_offset is where the triangle's base starts along its edge,
     * measured from the left when it sits above or below and from the top when it sits at a side,
     * and 0 asks for it to be derived from gravity.
     */
    public void prepare(int text_width, int text_height, int corner_radius, int triangle_width, int triangle_height,
                        int fork_width, int fork_text_padding, int fork_top_padding,
                        int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                        int triangle_offset, int gravity, int anchorGravity) {
        mTextHeight = text_height;

        // The box is the paddings plus the text block, widened by the X mark and its gap; e.g.
        // paddings 10, text 200x50, X 9 and gap 10 give 70 high and 10+10+200+9+10 = 239 wide.
        int bg_height = paddingTop + paddingBottom + text_height;
        int bg_width = paddingLeft + paddingRight + text_width
                + fork_width + fork_text_padding;

        //设置了三角偏移值，那么就使用
        if (triangle_offset == 0) {
            // gravity: 1 靠左，2 居中，3 靠右；锚点在上下方向时按宽度计算，否则在高度上居中
            switch (gravity) {
                // Left: above or below, the base starts one and a half triangle widths in,
                // rounded, so width 10 gives 15; at a side, every gravity centres it vertically,
                // e.g. 70/2 - 10/2 = 30.
                case 1:
                    if (anchorGravity == 0 || anchorGravity == 2) {
                        triangle_offset = (int) (1.5f * triangle_width + .5f);
                    } else {
                        triangle_offset = (bg_height / 2 - triangle_width / 2);
                    }
                    break;
                case 2:
                    if (anchorGravity == 0 || anchorGravity == 2) {
                        // Centre: the base is centred on the box width, e.g. 239/2 - 10/2 = 119 -
                        // 5 = 114.
                        triangle_offset = (bg_width / 2 - triangle_width / 2);
                    } else {
                        triangle_offset = (bg_height / 2 - triangle_width / 2);
                    }
                    break;
                case 3:
                    if (anchorGravity == 0 || anchorGravity == 2) {
                        // Right: mirrors the left margin, e.g. 239 - 15 - 10 = 214, so the base
                        // ends 15 pixels before the right edge.
                        triangle_offset = (bg_width - (int) (1.5f * triangle_width + .5f) - triangle_width);
                    } else {
                        triangle_offset = (bg_height / 2 - triangle_width / 2);
                    }
                    break;
                // Any other gravity keeps offset 0, putting the base at the start of the edge.
                default:
                    break;
            }
        }

        switch (anchorGravity) {
            // 三角在背景下方
            case 0:
                // Base lies on the box's bottom edge and the tip points triangle_height below it.
                mTrianglePath.moveTo(triangle_offset, bg_height);
                mTrianglePath.lineTo(triangle_offset + triangle_width, bg_height);
                mTrianglePath.lineTo(triangle_offset + triangle_width / 2,
                        bg_height + triangle_height);
                mTrianglePath.close();
                mBackgroundRect.set(0, 0, bg_width, bg_height);
                // The X is the two diagonals of a fork_width square placed just after the text and
                // its gap; the second moveTo starts a separate stroke so the lines cross instead
                // of joining.
                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding, fork_top_padding);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding + fork_width);
                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding, fork_top_padding + fork_width);

                mTextX = paddingLeft;
                mTextY = paddingTop;

                // The total height includes the triangle hanging below the box.
                width = bg_width;
                height = bg_height + triangle_height;

                break;

            // 三角在背景左侧
            case 3:
                // Tip at x = 0 and base at x = triangle_height, which is why the box, X and text
                // below are all shifted right by triangle_height.
                mTrianglePath.moveTo(0, triangle_offset + triangle_width / 2);
                mTrianglePath.lineTo(triangle_height, triangle_offset);
                mTrianglePath.lineTo(triangle_height, triangle_offset + triangle_width);
                mTrianglePath.close();

                mBackgroundRect.set(triangle_height, 0, triangle_height + bg_width, bg_height);

                mForkPath.moveTo(triangle_height + paddingLeft + text_width + fork_text_padding, fork_top_padding);
                mForkPath.lineTo(triangle_height + paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding + fork_width);
                mForkPath.moveTo(triangle_height + paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding);
                mForkPath.lineTo(triangle_height + paddingLeft + text_width + fork_text_padding, fork_top_padding + fork_width);

                mTextX = paddingLeft + triangle_height;
                mTextY = paddingTop;

                width = bg_width + triangle_height;
                height = bg_height;

                break;

            // 三角在背景上方
            case 2:
                // Tip at y = 0; the box, X and text are shifted down by triangle_height to make
                // room.
                mTrianglePath.moveTo(triangle_offset + triangle_width / 2, 0);
                mTrianglePath.lineTo(triangle_offset + triangle_width, triangle_height);
                mTrianglePath.lineTo(triangle_offset, triangle_height);
                mTrianglePath.close();

                mBackgroundRect.set(0, triangle_height, bg_width, bg_height + triangle_height);

                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding, fork_top_padding + triangle_height);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding + fork_width + triangle_height);
                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding + triangle_height);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding, fork_top_padding + fork_width + triangle_height);

                mTextX = paddingLeft;
                mTextY = paddingTop + triangle_height;

                width = bg_width;
                height = bg_height + triangle_height;

                break;

            // 三角在背景右侧
            case 1:
                // Base on the box's right edge with the tip pointing right; nothing else moves,
                // only the total width grows.
                mTrianglePath.moveTo(bg_width, triangle_offset);
                mTrianglePath.lineTo(bg_width, triangle_offset + triangle_width);
                mTrianglePath.lineTo(bg_width + triangle_height, triangle_offset + triangle_width / 2);
                mTrianglePath.close();

                mBackgroundRect.set(0, 0, bg_width, bg_height);

                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding, fork_top_padding);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding + fork_width);
                mForkPath.moveTo(paddingLeft + text_width + fork_text_padding + fork_width, fork_top_padding);
                mForkPath.lineTo(paddingLeft + text_width + fork_text_padding, fork_top_padding + fork_width);

                mTextX = paddingLeft;
                mTextY = paddingTop;

                width = bg_width + triangle_height;
                height = bg_height;

                break;

            // Any other anchor adds nothing to the triangle or X paths and leaves the rectangle,
            // text origin and size as they were.
            default:
                break;
        }

        // Joining the rounded box and the triangle into one path lets a single fill draw bubble
        // and pointer in one colour.
        mBackgroundPath.addRoundRect(mBackgroundRect, corner_radius, corner_radius, Path.Direction.CW);
        mBackgroundPath.addPath(mTrianglePath);
    }

    /**
     * 绘制背景
     *
     * @param canvas
     * @param paint
     */
    public void drawBackground(Canvas canvas, Paint paint) {
        // The clip stays on the canvas, so the text and X drawn afterwards in the same pass are
        // also limited to the bubble shape.
        canvas.clipPath(mBackgroundPath);
        canvas.drawPath(mBackgroundPath, paint);
    }

    /**
     * 绘制文本
     *
     * @param canvas
     * @param paint
     * @param text
     */
    public void drawText(Canvas canvas, Paint paint, String text) {
        //split it by \n
        String[] strings = text.split("\n");

        // Line height is bottom minus top; offset moves from a line's vertical centre to its
        // baseline, so the first baseline is mTextY - top, e.g. top -12 and bottom 3 give height
        // 15, offset 4.5 and baseline mTextY + 12.
        float height = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
        float offset = height / 2 - paint.getFontMetrics().bottom;
        float textDistance = mTextY + height / 2 + offset;

        // Each line is drawn one line height lower than the one before, matching the height
        // CommGuideView measured for the same lines.
        for (int i = 0; i < strings.length; i++) {
            canvas.drawText(strings[i], mTextX, textDistance + (height * i), paint);
        }
    }

    /**
     * 绘制关闭按钮
     *
     * @param canvas
     * @param paint
     */
    public void drawFork(Canvas canvas, Paint paint) {
        // The paint decides how the strokes look; CommGuideView passes a stroke-style paint.
        canvas.drawPath(mForkPath, paint);
    }

    /**
     * Zero until prepare has run.
     */
    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
