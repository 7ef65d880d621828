/*
 * Lists what a task fragment offers its host: refreshing the page or its data, and reporting
 * multi-select changes.
 */
package com.tencent.easyearn.ui.fragment.mytask;

public interface ITaskFragmentOperator {

    /**
     * 刷新整个Frag页面。
     */
    void refreshPage();

    /**
     * 刷新Frag页面数据。
     */
    void refreshData();

    /**
     * 多选刷新回调。
     */
    void onItemSelectChanged(int count, boolean isAll);
}
