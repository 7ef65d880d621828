/*
 * Receives a tab position, through one method for a new selection and another for reselecting the
 * current tab.
 */
package com.tencent.easyearn.common.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
