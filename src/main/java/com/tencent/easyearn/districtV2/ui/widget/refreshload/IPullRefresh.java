/*
 * Lets a view hand pull-to-refresh requests to a registered listener and be told when the refresh
 * is done.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

public interface IPullRefresh {

    /**
     * 设置刷新回调
     *
     * @param listener 回调函数
     */
    void setPullRefreshListener(PullRefreshListener listener);

    /**
     * 停止刷新状态，在UI线程中调用
     */
    void stopRefresh();

    interface PullRefreshListener {
        /**
         * 刷新回调，在UI线程中
         */
        void onRefresh();
    }
}
