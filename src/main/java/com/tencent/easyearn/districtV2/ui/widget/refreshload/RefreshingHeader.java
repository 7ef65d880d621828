/*
 * Pull-to-refresh header whose content is the shared spinner layout; each refresh state callback
 * only starts or stops that spinner.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtV2.ui.widget.EELoadingView;

/**
 * Header showing a spinner, the counterpart of LoadingFooter: it spins while releasable or
 * refreshing and stops when pulling or reset.
 */
public class RefreshingHeader extends OverScrollHeaderLayout {
    /**
     * Assigned inside getContentView, which runs during the base constructor. It has no
     * initializer, and that keeps the value: an initializer would run afterwards and set it back
     * to null.
     */
    EELoadingView mLoadingView;

    public RefreshingHeader(Context context) {
        super(context);
    }

    public RefreshingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getContentView(Context context) {
        // Same spinner layout as the footer; inflated without a parent, the base class adds it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.district_common_loading, null);
        mLoadingView = (EELoadingView) contentView.findViewById(R.id.loading);
        return contentView;
    }

    @Override
    public void onReleaseToRefresh() {
        mLoadingView.startLoading();
    }

    @Override
    public void onPullToRefresh() {
        mLoadingView.stopLoading();
    }

    @Override
    public void onRefreshing() {
        mLoadingView.startLoading();
    }

    @Override
    public void onInit() {
        mLoadingView.stopLoading();
    }

    @Override
    public int getRefreshingPosition() {
        // The layout scrolls up by the header's full height to show it while refreshing.
        return -mViewHeight;
    }

    @Override
    public int getInitialPosition() {
        // At rest the layout is not offset; while refreshing it moves by -mViewHeight, for example
        // -120 for a 120px header.
        return 0;
    }
}
