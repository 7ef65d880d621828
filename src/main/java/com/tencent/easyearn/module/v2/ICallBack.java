package com.tencent.easyearn.module.v2;

/**
 * Told by a v2 module's map card what happened to the shown task.
 */
public interface ICallBack {

    /** The task card was closed. */
    void onCardViewClose();

    /** The user took the task. */
    void onWalkTaskAccepted(IWalkTaskInfo info);
}
