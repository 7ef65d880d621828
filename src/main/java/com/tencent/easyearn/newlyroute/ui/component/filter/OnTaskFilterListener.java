/*
 * Callback through which a FilterBean is passed on when filtering is applied.
 */
package com.tencent.easyearn.newlyroute.ui.component.filter;

/**
 * 任务筛选监听
 */
public interface OnTaskFilterListener {
    void onFilter(FilterBean bean);
}
