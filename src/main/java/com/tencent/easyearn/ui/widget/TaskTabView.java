/*
 * Builds one tab from my_task_tab_layout, made of a name label and three badges: a count, a "more"
 * icon and a red dot. updateView styles the label for the selected or unselected state. showCount
 * and showRedDot choose which badge is visible, and after either call at most one badge shows.
 * Every constructor runs setupViews before anything touches the views.
 */
package com.tencent.easyearn.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.module.R;
import com.tencent.easyearn.util.DensityUtil;

/**
 * 我的任务 Tab
 * 使用用法
 * new TaskTabView(this, "Tab 1");
 */

public class TaskTabView extends RelativeLayout{

  private TextView tvName;
  private TextView tvCount;
  private ImageView ivTaskMore;
  private ImageView ivRedDot;

  public TaskTabView(Context context)
  {
    super(context,null,0);
    setupViews();
  }
  public TaskTabView(Context context,String text)
  {
    super(context,null,0);
    setupViews();
    tvName.setText(text);
  }

  public TaskTabView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TaskTabView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupViews();
  }

  /**
   * Inflating with this as root attaches the layout to the tab itself, so the views are looked up
   * from it; it ends by applying the unselected style.
   */
  private void setupViews() {
    View view = inflate(getContext(), R.layout.my_task_tab_layout, this);
    ivRedDot = (ImageView) view.findViewById(R.id.iv_red_dot);
    tvName = (TextView) view.findViewById(R.id.tv_tab_name);
    tvCount = (TextView) view.findViewById(R.id.tv_tab_count);
    ivTaskMore = (ImageView) view.findViewById(R.id.iv_more_task);
    updateView(false);
  }

  public final void updateView(boolean selected) {
    // Both colours share the RGB value 17181a, but the unselected one has alpha a3 (163 of 255,
    // about 64%), so unselected names are faded as well as non-bold.
    tvName.setTextColor(selected ? 0xff17181a : 0xa317181a);
    tvName.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
  }

  public final void showCount(int count) {
    ivRedDot.setVisibility(View.GONE);

    if (count == 0) {
      tvCount.setVisibility(View.GONE);
    } else if (count < 1000) {
      tvCount.setVisibility(View.VISIBLE);
      ivTaskMore.setVisibility(View.GONE);
      tvCount.setText(count + "");
      // Single-digit counts get a 5dp right margin and longer ones none; e.g. 7 gets offset 5 and
      // 42 gets 0, with a 5dp top margin in both cases.
      int offst = count < 10 ? 5 : 0;

      // 单位转换
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvCount.getLayoutParams();
      lp.setMargins(0, DensityUtil.dip2px(5), DensityUtil.dip2px(offst), 0);
      tvCount.setLayoutParams(lp);
    } else {
      tvCount.setVisibility(View.GONE);
      ivTaskMore.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The count and the more icon are hidden whether or not the dot is shown, so showRedDot(false)
   * leaves no badge visible.
   */
  public final void showRedDot(boolean isShow) {
    tvCount.setVisibility(View.GONE);
    ivTaskMore.setVisibility(View.GONE);
    ivRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }
}
