/*
 * Callbacks the task view fires after cancel, accept or state change.
 */
package com.tencent.easyearn.district.ui.detail.view;

public interface OnTaskOperateListener {
    void onTaskCancelled();
    void onTaskAccepted(long orderID);
    void onTaskStateChanged();
}
