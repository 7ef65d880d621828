// Part of the stand-in for the Tencent COS XML SDK: the listener type of CosXmlRequest.setTaskStateListener,
// told a request's id and its state (1 queued, 2 running, 3 complete). Written from its callers, which
// pass a lambda (taskId, state).
package com.tencent.cos.xml.listener;

public interface TaskStateListener {
    void onStateChanged(String taskId, int state);
}
