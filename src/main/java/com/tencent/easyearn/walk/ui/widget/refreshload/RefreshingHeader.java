/*
 * Supplies the pull-to-refresh header for OverScrollHeaderLayout: it inflates a layout that holds
 * an EELoadingView and starts or stops that spinner as the parent reports each state. The spinner
 * runs while releasing and refreshing, and it stops while idle or still being pulled.
 */
package com.tencent.easyearn.walk.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.walk.R;
import com.tencent.easyearn.walk.ui.widget.EELoadingView;

/**
 * Refreshing 的刷新和加载 header
 */
public class RefreshingHeader extends OverScrollHeaderLayout {
    EELoadingView mLoadingView;

    public RefreshingHeader(Context context) {
        super(context);
    }

    public RefreshingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getContentView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.common_loading, null);
        // Every state callback below dereferences this field, so it must be set before any of them
        // runs.
        mLoadingView = view.findViewById(R.id.loading);
        return view;
    }

    @Override
    public final int getRefreshingPosition() {
        // Returns the negated header height, so a 120-pixel header gives -120, while
        // getInitialPosition always returns 0.
        return -mViewHeight;
    }

    @Override
    public void onRefreshing() {
        mLoadingView.startLoading();
    }

    @Override
    public void onPullToRefresh() {
        mLoadingView.stopLoading();
    }

    @Override
    public void onReleaseToRefresh() {
        mLoadingView.startLoading();
    }

    @Override
    public void onInit() {
        mLoadingView.stopLoading();
    }

    @Override
    public final int getInitialPosition() {
        return 0;
    }
}
