/*
 * Footer that shows an inflated EELoadingView. The animation starts once a pull passes the load
 * threshold or loading begins, and stops while the user is still pulling or when the footer is
 * reset.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.easyearn.districtV2.R;
import com.tencent.easyearn.districtV2.ui.widget.EELoadingView;

public class LoadingFooter extends OverScrollFooterLayout {
    /**
     * Assigned inside getContentView, which runs during the superclass constructor. It has no
     * initializer, because a field initializer runs after that constructor and would overwrite the
     * view.
     */
    EELoadingView mLoadingView;

    public LoadingFooter(Context context) {
        super(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.district_common_loading, null);
        mLoadingView = (EELoadingView) contentView.findViewById(R.id.loading);
        return contentView;
    }

    @Override
    public void onLoading() {
        mLoadingView.startLoading();
    }

    @Override
    public void onPullToLoad() {
        mLoadingView.stopLoading();
    }

    @Override
    public void onReleaseToLoad() {
        mLoadingView.startLoading();
    }

    @Override
    public void onInit() {
        mLoadingView.stopLoading();
    }

    @Override
    public int getLoadingPosition() {
        // The container scrolls by the footer's full height to show it while loading; 0 is the
        // scroll that keeps it hidden below the content.
        return mViewHeight;
    }

    @Override
    public int getInitialPosition() {
        return 0;
    }
}
