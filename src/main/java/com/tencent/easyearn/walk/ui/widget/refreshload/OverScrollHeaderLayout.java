/*
 * Base class for pull-to-refresh headers. The constructor adds the content view, measures its
 * natural height once into mViewHeight, and starts hidden. Subclasses supply the content, the
 * state callbacks and the two positions.
 */
package com.tencent.easyearn.walk.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新头的基类：构造时测量一次内容高度（mViewHeight），刷新布局用它决定头部隐藏与刷新的位置；
 * 子类提供内容并响应各刷新状态。
 */
public abstract class OverScrollHeaderLayout extends FrameLayout {

    protected Context mContext;
    protected View mContentView;
    protected int mViewHeight;

    public OverScrollHeaderLayout(Context context) {
        super(context);
        initView(context);
    }

    public OverScrollHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called from the constructors, so an overriding getContentView runs before the subclass's own
     * fields are initialized and must not rely on them.
     */
    protected final void initView(Context context) {
        mContext = context;
        mContentView = getContentView(context);
        addView(mContentView);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the result is the content's natural
        // height regardless of the parent. The value is not updated if the content changes size
        // later.
        mContentView.measure(0, 0);
        mViewHeight = mContentView.getMeasuredHeight();
        hide();
    }

    /**
     * The default content is an empty, transparent vertical LinearLayout, which measures 0 high.
     */
    protected View getContentView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0);
        return layout;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public void hide() {
        // INVISIBLE keeps the header in the layout with its size, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 释放刷新状态
     */
    public abstract void onReleaseToRefresh();

    /**
     * 下拉中
     */
    public abstract void onPullToRefresh();

    /**
     * 刷新中
     */
    public abstract void onRefreshing();

    /**
     * 还原
     */
    public abstract void onInit();

    /**
     * 刷新时头部所在的位置
     */
    public abstract int getRefreshingPosition();

    /**
     * 头部刚好完全隐藏的位置
     */
    public abstract int getInitialPosition();
}
