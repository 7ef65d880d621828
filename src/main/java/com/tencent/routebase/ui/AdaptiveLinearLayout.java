/*
 * Arranges child views left to right, wrapping to a new row when the next child would pass the
 * available width, and centres each child vertically in its row. onMeasure measures every child
 * through measureFullInfo, which counts rows. When a row limit is set, it either reports that the
 * children overflow or cuts them off and appends the "more" view. onLayout then walks the measured
 * children again with the same wrapping rules and gives each row's bounds and child index range to
 * layoutLine. Children whose Integer tag is IMAGEVIEW get the horizontal margin as extra spacing;
 * every child tag must be null or an Integer.
 */
package com.tencent.routebase.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AdaptiveLinearLayout extends ViewGroup {

  /**
   * Tag values compared against child.getTag(); when the row limit is exceeded, onMeasure removes
   * children tagged SECENDARY_TEXTVIEW before measuring again.
   */
  final static int SECENDARY_TEXTVIEW = 2;
  final static int IMAGEVIEW = 3;
  private Context mContext;

  /**
   * Any value of zero or below means no row limit; onMeasure applies the limit only when it is
   * positive.
   */
  private int mMaxRows = -1;

  private int mHorizontalMargin;
  /**
   * Added as a real child once truncation happens, so it must not already belong to another
   * parent.
   */
  private View mMoreView;

  public AdaptiveLinearLayout(Context context) {
    super(context);
    mContext = context;
  }

  public AdaptiveLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public AdaptiveLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;

  }

  public void setMaxRows(int maxRows) {
    mMaxRows = maxRows;
  }

  public void setHorizationMargin(int margin) {
    mHorizontalMargin = margin;
  }

  public void setMoreView(View moreView) {
    mMoreView = moreView;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Room for children inside the padding; each child is clamped to it, so an over-wide child
    // takes a row of its own.
    final int width = r - l - getPaddingLeft() - getPaddingRight();
    int x = getPaddingLeft();
    int y = getPaddingTop();
    int currentLineX = x;
    int currentLineY = y;
    int currentLineWidth = 0;
    int currentLineHeight = 0;
    int currentLineIndex = 0;
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      if (null != child && 8 != child.getVisibility()) {
        final int childWidth = Math.min(width, child.getMeasuredWidth());
        int space = 0;
        boolean overFlow = false;
        // The first child of a row never wraps and gets no extra spacing.
        if (currentLineWidth > 0) {
          final int tag = null == child.getTag() ? 0 : (Integer) child.getTag();
          // Image children reserve two margins when they fit. Example: width 300, row 200, child
          // 80, margin 10 gives 290 ≤ 300, so 100 is added and the row reaches 300. Otherwise the
          // child wraps and carries one margin onto its new row.
          if (IMAGEVIEW == tag) {
            if (currentLineWidth + childWidth + mHorizontalMargin <= width) {
              space = mHorizontalMargin * 2;
            } else {
              space = mHorizontalMargin;
              overFlow = true;
            }
          } else if (currentLineWidth + childWidth > width) {
            overFlow = true;
          }
        }
        // Closes the current row by laying out children from currentLineIndex up to, but not
        // including, i; the next row starts below it with child i first.
        if (overFlow) {
          layoutLine(new Rect(currentLineX, currentLineY, currentLineX + currentLineWidth, currentLineY + currentLineHeight), currentLineIndex,
              i);
          currentLineIndex = i;
          currentLineX = 0;
          currentLineY = currentLineY + currentLineHeight;
          currentLineWidth = 0;
          currentLineHeight = 0;
        }
        currentLineWidth = currentLineWidth + childWidth + space;
        currentLineHeight = Math.max(currentLineHeight, child.getMeasuredHeight());
      }
    }
    // The last open row takes the remaining children; with no children the rect is empty and
    // layoutLine places nothing.
    layoutLine(new Rect(currentLineX, currentLineY, currentLineX + currentLineWidth, currentLineY + currentLineHeight), currentLineIndex,
        count);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // A zero height falls back to the display height; the cast requires the context to be an
    // Activity.
    if (0 == height) {
      height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
    }
    if (mMaxRows > 0) {
      // With more=false the first pass only checks whether everything fits in mMaxRows rows. If it
      // does not, secondary text children are removed, walking backwards so removals do not shift
      // unvisited indices, and a second pass truncates and appends mMoreView.
      if (!measureFullInfo(width, height, false)) {
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
          final View child = getChildAt(i);
          if (null != child && 8 != child.getVisibility()) {
            final int tag = null == child.getTag() ? 0 : (Integer) child.getTag();
            if (SECENDARY_TEXTVIEW == tag) {
              removeView(child);
            }
          }
        }
        measureFullInfo(width, height, true);
      }
    } else {
      measureFullInfo(width, height, true);
    }
  }

  /**
   * Returns false only when more is false and the children need more than mMaxRows rows; otherwise
   * it sets the measured size and returns true. currentLine counts down the rows still allowed.
   */
  private boolean measureFullInfo(int width, int height, boolean more) {
    int currentMaxLineWidth = 0;
    int currentMaxLineHeight = 0;
    int currentLineWidth = 0;
    int currentLineHeight = 0;
    int currentLine = mMaxRows;


    final int horizontalPadding = getPaddingLeft() + getPaddingRight();
    final int verticalPaggding = getPaddingTop() + getPaddingBottom();

    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      if (null != child && 8 != child.getVisibility()) {
        final int widthSpec = MeasureSpec.makeMeasureSpec(width - horizontalPadding, MeasureSpec.AT_MOST);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height - verticalPaggding, MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);

        boolean needNextLine = false;
        int childWidth = child.getMeasuredWidth() > width ? width : child.getMeasuredWidth();


        if (currentLineWidth > 0) {
          final int tag = null == child.getTag() ? 0 : (Integer) child.getTag();
          if (IMAGEVIEW == tag) {
            if (currentLineWidth + childWidth + mHorizontalMargin <= width) {
              childWidth = childWidth + mHorizontalMargin * 2;
              needNextLine = false;
            } else {
              childWidth = childWidth + mHorizontalMargin;
              needNextLine = true;
            }
          } else if (currentLineWidth + childWidth <= width) {
            needNextLine = false;
          } else {
            needNextLine = true;
          }
        }

        // On a wrap, the finished row's tallest child is added to the total height and its width
        // joins the running maximum.
        if (needNextLine) {
          currentLine--;
          currentLineHeight += currentMaxLineHeight;
          currentMaxLineWidth = Math.max(currentMaxLineWidth, currentLineWidth);
          // Zero means child i would open row mMaxRows + 1. With mMaxRows 2, the first wrap leaves
          // 1 and the second leaves 0. A non-positive start only moves further below zero, so this
          // branch never runs.
          if (0 == currentLine) {
            if (more) {
              // Removes child i and everything after it. If more than one child precedes i and
              // child i would not fit on the current row, the last kept child is also dropped
              // before mMoreView is appended.
              removeViews(i, count - i);
              if (null != mMoreView) {
                mMoreView.measure(widthSpec, heightSpec);
                final boolean overFlow = i > 1 & currentLineWidth + childWidth > width;
                if (overFlow) {
                  removeViewAt(i - 1);
                }
                addView(mMoreView);
              }
            } else {
              return false;
            }
            break;
          } else {
            currentLineWidth = 0;
            currentMaxLineHeight = 0;
          }
        }
        currentLineWidth = currentLineWidth + childWidth;
        currentMaxLineHeight = Math.max(currentMaxLineHeight, child.getMeasuredHeight());
      }
    }
    // Adds the last open row; after truncation currentLine is 0 and that row was already counted
    // on the wrap.
    if (0 != currentLine) {
      currentLineHeight += currentMaxLineHeight;
      currentMaxLineWidth = Math.max(currentMaxLineWidth, currentLineWidth);
    }
    currentLineWidth = currentMaxLineWidth + horizontalPadding;
    currentLineHeight += verticalPaggding;

    // Reported width is the widest row plus padding, capped at the width that was offered.
    width = currentLineWidth > width ? width : currentLineWidth;
    setMeasuredDimension(width, currentLineHeight);
    return true;
  }

  /**
   * Places children in [startIndex, endIndex) from rect.left, centred in the row height. Example:
   * row height 40 and child height 20 give top rect.top+10 and bottom rect.top+30.
   */
  private void layoutLine(Rect rect, int startIndex, int endIndex) {
    int currentX = rect.left;
    final int allLineWidth = rect.width();
    final int currentLineHeight = rect.height();

    for (int i = startIndex; i < endIndex; i++) {
      final View child = getChildAt(i);
      if (null != child && 8 != child.getVisibility()) {
        final int tag = null == child.getTag() ? 0 : (Integer) child.getTag();
        // Image children get a leading margin unless they sit at x 0, and always a trailing margin
        // after them.
        if (IMAGEVIEW == tag & currentX != 0) {
          currentX = currentX + mHorizontalMargin;
        }
        final int childWidth = Math.min(allLineWidth, child.getMeasuredWidth());
        int childHeight = child.getMeasuredHeight();
        int top = rect.top + (currentLineHeight - childHeight) / 2;
        int bottom = rect.top + (childHeight + currentLineHeight) / 2;
        child.layout(currentX, top, currentX + childWidth, bottom);
        if (IMAGEVIEW == tag) {
          currentX = currentX + mHorizontalMargin + childWidth;
        } else {
          currentX = currentX + childWidth;
        }
      }
    }
  }
}
