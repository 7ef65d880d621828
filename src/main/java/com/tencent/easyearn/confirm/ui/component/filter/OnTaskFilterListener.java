package com.tencent.easyearn.confirm.ui.component.filter;

/**
 * Callback through which a changed filter selection is passed on as a FilterBean.
 */
public interface OnTaskFilterListener {
    void onFilterChanged(FilterBean filterBean);
}
