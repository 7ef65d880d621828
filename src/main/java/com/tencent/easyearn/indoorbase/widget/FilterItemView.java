/*
 * Selectable filter row built from a radio-style icon, a description and an optional arrow,
 * configured from the msg and checked XML attributes. Its own isSelected field, rather than the
 * View selected state, drives the icon and text colour, and an integer filter type is stored for
 * callers.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.R;

public class FilterItemView extends RelativeLayout {
  /** 正常状态 **/
  private static final int COLOR_NORMAL = 0x80000000;
  /** 选中状态 **/
  private static final int COLOR_SELECTED = 0xff409CFF;
  /**
   * Only stored and returned; no code in this view reads it.
   */
  private int mFilterType = 0;

  private ImageView ivSelect;
  private TextView tvDesc;
  private String desc;
  private boolean isSelected;

  private ImageView notPassArrowImg;


  public FilterItemView(Context context) {
    this(context, null);
  }

  public FilterItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The shorter constructors delegate here with null attributes and style 0, in which case
   * isSelected falls back to false.
   */
  public FilterItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterItemView);
    desc = typedArray.getString(R.styleable.FilterItemView_msg);// 内容
    isSelected = typedArray.getBoolean(R.styleable.FilterItemView_checked, false);// 选中
    init();

  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.indoor_poi_item_filter, this);
    tvDesc = (TextView) findViewById(R.id.tv_desc);
    ivSelect = (ImageView) findViewById(R.id.iv_select);
    notPassArrowImg = (ImageView) findViewById(R.id.not_pass_arrow);
    tvDesc.setText(desc);
    // Applies the XML checked value to the icon and colour; the child views must be found first
    // because setSelected uses them.
    setSelected(isSelected);
    setClickable(true);
  }

  public void updateDesText(String text){
    tvDesc.setText(text);
  }


  @Override
  public boolean isSelected() {
    return isSelected;
  }

  @Override
  public void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
    if (isSelected) {
      ivSelect.setImageResource(R.drawable.radiobutton_press);
      tvDesc.setTextColor(COLOR_SELECTED);
    } else {
      ivSelect.setImageResource(R.drawable.unpress_radiobutton);
      tvDesc.setTextColor(COLOR_NORMAL);
    }
  }

  public String getDesc() {
    return desc;
  }

  /**
   * Only stores the value; the shown text changes through updateDesText.
   */
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getmFilterType() {
    return mFilterType;
  }

  public void setmFilterType(int mFilterType) {
    this.mFilterType = mFilterType;
  }

  /**
   * 小箭头
   */
  public static final int ARROW_GONE = 0;
  public static final int ARROW_VISIBLE = 1;
  /**
   * 2--水平的，3--竖直
   */
  public static final int ARROW_HORIZONTAL = 2;
  public static final int ARROW_VERTICAL = 3;

  /**
   * ARROW_GONE hides the arrow and ignores type; ARROW_VISIBLE shows it, and any other visible
   * value keeps the current visibility while type still applies; a type other than the two arrow
   * constants keeps the current image.
   */
  public void setArrowStatus(int visible, int type) {
    if (visible == ARROW_GONE) {
      notPassArrowImg.setVisibility(GONE);
      return;
    }
    if (visible == ARROW_VISIBLE) {
      notPassArrowImg.setVisibility(VISIBLE);
    }
    if (type == ARROW_HORIZONTAL) {
      notPassArrowImg.setImageResource(R.drawable.common_ic_list_arrow);
    } else if (type == ARROW_VERTICAL) {
      notPassArrowImg.setImageResource(R.mipmap.ic_arrowdown3);
    }
  }

  public void showOrHideSelectView(boolean show) {
    ivSelect.setVisibility(show ? View.VISIBLE : View.GONE);
  }
}
