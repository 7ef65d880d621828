/*
 * Lets a view hand load-more requests to a listener and leave its loading state.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

public interface IPullLoadMore {

    void setPullLoadListener(PullLoadMoreListener listener);

    /**
     * 停止加载状态，在UI线程中调用
     */
    public void stopLoad();

    interface PullLoadMoreListener {
        void onLoad();
    }
}
