/*
 * Flows its non-GONE children left to right into rows, wrapping when the next child would pass the
 * available width, and centers each child vertically in its row. measureRows and onLayout apply
 * the same fit rule, in which a type-3 child costs horizontalMargin on its sides. With a positive
 * maxRows, onMeasure may remove children while measuring, so onLayout only places the children
 * left after that pass.
 */
package com.tencent.easyearn.district.ui.collect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子View的tag：3 表示两侧带水平间距，2 表示行数超出时可移除
 */
public class AdaptiveLinearLayout extends ViewGroup {
   private Context context;
   private View moreView;
   private int horizontalMargin;
   /**
    * Negative means no row limit: rowsLeft counts down from it on each wrap and never reaches 0.
    */
   private int maxRows = -1;

   public AdaptiveLinearLayout(Context context) {
      super(context);
      this.context = context;
   }

   public AdaptiveLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
   }

   public AdaptiveLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.context = context;
   }

   /**
    * Places children start to end-1 from the row's left edge, each centered vertically: with row
    * height 40 and a child 30 high, the child spans top+5 to top+35.
    */
   private void layoutRange(Rect rowRect, int start, int end) {
      int left = rowRect.left;
      int width = rowRect.width();
      int height = rowRect.height();

      while(start < end) {
         View child = this.getChildAt(start);
         if(child != null && 8 != child.getVisibility()) {
            Integer tag = (Integer)child.getTag();
            int type;
            if(tag == null) {
               type = 0;
            } else {
               type = tag.intValue();
            }

            // The leading margin is skipped only when left is exactly 0; the trailing margin below
            // is always added.
            if(3 == type && left != 0) {
               left += this.horizontalMargin;
            }

            int childWidth = child.getMeasuredWidth();
            if(childWidth > width) {
               childWidth = width;
            }

            int childHeight = child.getMeasuredHeight();
            int childTop = rowRect.top + (height - childHeight) / 2;
            int rowTop = rowRect.top;
            child.layout(left, childTop, left + childWidth, rowTop + (height + childHeight) / 2);
            if(3 == type) {
               left += childWidth + this.horizontalMargin;
            } else {
               left += childWidth;
            }
         }

         ++start;
      }

   }

   /**
    * Measures each non-GONE child, groups the children into rows and sets this view's size to the
    * widest row plus padding (capped at widthSize) by the summed row heights plus padding. Returns
    * false only when trim is off and the children need more than maxRows rows.
    */
   private boolean measureRows(int widthSize, int heightSize, boolean trim) {
      int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
      int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
      int totalHeight = 0;
      int maxWidth = 0;
      int rowWidth = 0;
      int rowHeight = 0;
      int rowsLeft = this.maxRows;
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if(child != null && 8 != child.getVisibility()) {
            // The mode Integer.MIN_VALUE is MeasureSpec.AT_MOST, so a child may be smaller than
            // the space left after padding but not larger.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding, Integer.MIN_VALUE);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - verticalPadding, Integer.MIN_VALUE);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth;
            if(child.getMeasuredWidth() > widthSize) {
               childWidth = widthSize;
            } else {
               childWidth = child.getMeasuredWidth();
            }

            boolean fits;
            if(rowWidth > 0) {
               Integer tag = (Integer)child.getTag();
               // Fit rule for a type-3 child, with margin 10 and width 100: at rowWidth 50 a child
               // of 30 fits (50+30+10 = 90) and counts as 50, while a child of 45 does not (105)
               // and opens the next row counting as 55.
               if(3 == (tag == null?0:tag.intValue())) {
                  if(rowWidth + childWidth + this.horizontalMargin > widthSize) {
                     childWidth = this.horizontalMargin + childWidth;
                     fits = false;
                  } else {
                     childWidth = this.horizontalMargin * 2 + childWidth;
                     fits = true;
                  }
               } else if(rowWidth + childWidth > widthSize) {
                  fits = false;
               } else {
                  fits = true;
               }
            } else {
               fits = true;
            }

            if(!fits) {
               // A wrap closes the row: its height and width are counted before the counters reset
               // for child i, and rowsLeft reaching 0 means child i would open a row past maxRows.
               --rowsLeft;
               totalHeight += rowHeight;
               maxWidth = Math.max(maxWidth, rowWidth);
               if(rowsLeft == 0) {
                  if(trim) {
                     // Removes child i and every child after it, GONE ones included; when i > 1
                     // and moreView would not fit after the last kept row, the child at i-1 is
                     // removed as well before moreView is appended.
                     this.removeViews(i, childCount - i);
                     if(this.moreView != null) {
                        this.moreView.measure(childWidthSpec, childHeightSpec);
                        if(i > 1 & rowWidth + this.moreView.getMeasuredWidth() > widthSize) {
                           this.removeViewAt(i - 1);
                        }

                        this.addView(this.moreView);
                     }
                     break;
                  }
                  return false;
               }

               rowWidth = 0;
               rowHeight = 0;
            }

            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
         }
      }

      // After a trimming break the last row was already counted at the wrap, hence this check.
      if(rowsLeft != 0) {
         totalHeight += rowHeight;
         maxWidth = Math.max(maxWidth, rowWidth);
      }

      this.setMeasuredDimension(maxWidth + horizontalPadding <= widthSize ? maxWidth + horizontalPadding : widthSize, totalHeight + verticalPadding);
      return true;
   }

   /**
    * Rebuilds the rows from the measured widths with the same fit rule, lays out each row through
    * layoutRange when the next child wraps, and lays out the last row after the loop.
    */
   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int availableWidth = right - left - this.getPaddingLeft() - this.getPaddingRight();
      int rowHeight = 0;
      int rowWidth = 0;
      int rowStart = 0;
      int rowLeft = this.getPaddingLeft();
      int rowTop = this.getPaddingTop();
      int childCount = this.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if(child != null && 8 != child.getVisibility()) {
            int childWidth = child.getMeasuredWidth();
            if(childWidth > availableWidth) {
               childWidth = availableWidth;
            }

            boolean fits;
            if(rowWidth > 0) {
               Integer tag = (Integer)child.getTag();
               if(3 == (tag == null?0:tag.intValue())) {
                  if(rowWidth + childWidth + this.horizontalMargin > availableWidth) {
                     childWidth = this.horizontalMargin + childWidth;
                     fits = false;
                  } else {
                     childWidth = this.horizontalMargin * 2 + childWidth;
                     fits = true;
                  }
               } else if(rowWidth + childWidth > availableWidth) {
                  fits = false;
               } else {
                  fits = true;
               }
            } else {
               fits = true;
            }

            if(!fits) {
               this.layoutRange(new Rect(rowLeft, rowTop, rowWidth + rowLeft, rowTop + rowHeight), rowStart, i);
               rowTop += rowHeight;
               rowHeight = 0;
               rowWidth = 0;
               // Rows after the first start at x = 0 rather than at the left padding; 0 is also
               // the value layoutRange tests before giving a type-3 child a leading margin.
               rowLeft = 0;
               rowStart = i;
            }

            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
         }
      }

      this.layoutRange(new Rect(rowLeft, rowTop, rowLeft + rowWidth, rowTop + rowHeight), rowStart, childCount);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      // A height size of 0 falls back to the display height; the cast requires this view to be
      // created with an Activity context.
      if(heightSize == 0) {
         heightSize = ((Activity)this.context).getWindowManager().getDefaultDisplay().getHeight();
      }

      if(this.maxRows > 0) {
         if(!this.measureRows(widthSize, heightSize, false)) {
            // Walks from the end so removing a type-2 child does not shift indices still to be
            // visited.
            int i = this.getChildCount() - 1;

            while(i >= 0) {
               View child = this.getChildAt(i);
               if(child != null && 8 != child.getVisibility()) {
                  Integer tag = (Integer)child.getTag();
                  if(2 == (tag == null?0:tag.intValue())) {
                     this.removeView(child);
                  }

                  --i;
               } else {
                  --i;
               }
            }

            // If the remaining children still need too many rows, this pass cuts them and appends
            // moreView.
            this.measureRows(widthSize, heightSize, true);
         }
      } else {
         // With maxRows 0 or below, rowsLeft only moves away from 0, so nothing is cut.
         this.measureRows(widthSize, heightSize, true);
      }

   }

   public void setHorizationMargin(int margin) {
      this.horizontalMargin = margin;
   }

   public void setMaxRows(int maxRows) {
      this.maxRows = maxRows;
   }

   public void setMoreView(View moreView) {
      this.moreView = moreView;
   }
}
