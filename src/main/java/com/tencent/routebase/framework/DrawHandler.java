/*
 * Runs this Handler's messages on the shared draw thread, which starts lazily on first use.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

/**
 * 绘制工作线程，程序结束时候请销毁
 */
public class DrawHandler extends Handler {

    public DrawHandler() {
        super(TaskManager.getInstance().getDrawHandler());
    }

}
