/*
 * Base for LinearLayout widgets: each constructor inflates the subclass's layout into the view
 * itself and then calls initView, and bindView is left for pushing data in later.
 */
package com.tencent.easyearn.streetbasev2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 基类
 */

public abstract class BaseLinearLayout extends LinearLayout {

    public Context mContext;

    public BaseLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        // getLayoutId and initView run inside this constructor, before the subclass's field
        // initializers and constructor body, so they must not rely on subclass fields set there.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initView();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initView();
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract <T> void bindView(T entity);

}
