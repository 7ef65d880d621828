/*
 * Callback handed the FilterBean carrying the chosen price and distance options.
 */
package com.tencent.easyearn.route.ui.component.filter;

/**
 * 分为2个字段
 * 价格，距离
 */
public interface OnTaskFilterListener {
    public void onFilter(FilterBean bean);
}
