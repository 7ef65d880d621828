/*
 * Callbacks for task actions on a card: execute, cancel, accept by collect id, resume, and closing
 * the card view.
 */
package com.tencent.easyearn.districtsdkV2.ui.detail.view;

public interface  OnTaskOperateListener {
    void onTaskExecute();
    void onTaskCancel();
    void onCardViewClose();
    void onTaskAccept(long collectId);
    void onResumeClick();
}
