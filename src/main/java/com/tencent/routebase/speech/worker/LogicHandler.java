/*
 * Handler bound to WorkerManager's logic looper; constructing one starts that thread if needed.
 */
package com.tencent.routebase.speech.worker;

import android.os.Handler;

/**
 * Description: 业务逻辑处理消息队列
 */
public class LogicHandler extends Handler {
    public LogicHandler() {
        super(WorkerManager.getInstance().getLooper());
    }
}
