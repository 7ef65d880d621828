/*
 * Runs this Handler's messages on the shared marker-draw thread, which starts lazily on first use.
 */
package com.tencent.routebase.framework;

import android.os.Handler;

/**
 * 绘制工作线程，程序结束时候请销毁
 */
public class MarkerDrawHandler extends Handler {

    public MarkerDrawHandler() {
        super(TaskManager.getInstance().getMarkerDrawHandler());
    }

}
