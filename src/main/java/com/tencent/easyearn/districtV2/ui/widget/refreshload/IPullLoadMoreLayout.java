/*
 * Callbacks a footer receives as a pull-to-load gesture moves through its states. It also supplies
 * the scroll offsets the container uses for the footer's hidden and loading placements.
 */
package com.tencent.easyearn.districtV2.ui.widget.refreshload;

public interface IPullLoadMoreLayout {

    /**
     * 释放加载状态，可以获取ViewHolder的引用，更新UI
     */
    void onReleaseToLoad();

    /**
     * 手指拉动列表，开始上拉加载状态
     */
    void onPullToLoad();

    /**
     * 加载中状态，可以获取ViewHolder的引用，更新UI
     */
    void onLoading();

    /**
     * 还原状态
     */
    void onInit();

    /**
     * 获取加载态位置，超出滑动距离后得到的位置
     *
     * @return 加载态位置
     */
    int getLoadingPosition();

    /**
     * 获取该View的初始位置，刚好完全隐藏的位置
     *
     * @return 初始位置
     */
    int getInitialPosition();
}
