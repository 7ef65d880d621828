/*
 * Callbacks a header receives as a pull-to-refresh gesture moves through its states. It also
 * supplies the scroll offsets the container animates to when refreshing and when the header is
 * fully hidden.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

public interface IPullRefreshLayout {

    /**
     * 释放刷新状态，可以获取ViewHolder的引用，更新UI
     */
    void onReleaseToRefresh();

    /**
     * 手指拉动列表，开始下拉刷新状态
     */
    void onPullToRefresh();

    /**
     * 刷新中状态，可以获取ViewHolder的引用，更新UI
     */
    void onRefreshing();

    /**
     * 还原状态
     */
    void onInit();

    /**
     * 获取刷新位置，超出滑动距离后得到的位置
     *
     * @return 刷新位置
     */
    int getRefreshingPosition();

    /**
     * 获取该View的初始位置，刚好完全隐藏的位置
     *
     * @return 初始位置
     */
    int getInitialPosition();
}
