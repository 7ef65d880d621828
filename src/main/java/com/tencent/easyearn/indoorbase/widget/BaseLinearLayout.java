/*
 * Abstract LinearLayout whose three constructors each inflate the subclass's layout into this view
 * and then call its setup hook, so a subclass supplies a layout id, looks up its children in
 * initView and fills them later through bindView.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {

  public Context mContext;
  public BaseLinearLayout(Context context) {
    super(context);
    mContext = context;
    // Both hooks run inside this superclass constructor, before the subclass's own field
    // initializers have run.
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    initView();
  }

  public BaseLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    initView();
  }

  public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    initView();
  }

  public abstract <T> void bindView(T data);
  public abstract int getLayoutId();
  public abstract void initView();
}
