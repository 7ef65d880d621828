/*
 * Callback contract with three no-argument task hooks: accept, cancel and operate.
 */
package com.tencent.easyearn.route.ui.component.task_info_view;

public interface OnTaskOperateListener {
    void onAccept();
    void onCancel();
    void onOperate();
}
