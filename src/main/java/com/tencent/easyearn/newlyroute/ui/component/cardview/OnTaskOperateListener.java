/*
 * Callbacks a task card uses to report acceptance results, execute, cancel, preview and closing to
 * its host.
 */
package com.tencent.easyearn.newlyroute.ui.component.cardview;

public interface OnTaskOperateListener {

    void onTaskAccept(boolean isSuccess, long pkgOrderId);

    void onTaskExecute();

    void onTaskCancel();

    void onPreviewClick();

    void onCardClose();
}
