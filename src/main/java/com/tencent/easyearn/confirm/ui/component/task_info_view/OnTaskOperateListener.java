/*
 * Callback contract for hearing accept, cancel and route-start events from the task info view.
 */
package com.tencent.easyearn.confirm.ui.component.task_info_view;

/**
 * 任务接受、取消或开始执行事件的回调
 */
public interface OnTaskOperateListener {
    void onTaskAccepted(long orderId);

    void onTaskCancelled();

    void onRouteStart();
}
