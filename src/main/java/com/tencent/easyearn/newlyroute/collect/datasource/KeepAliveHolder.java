/*
 * Holds one object strongly for a given delay, then drops it through a Handler bound to the
 * calling thread's Looper.
 */
package com.tencent.easyearn.newlyroute.collect.datasource;

import android.os.Handler;

/**
 * 数据保活持有者
 *
 */
public class KeepAliveHolder {

    private Object mTempAlive;

    /**
     * 临时持有对象的强引用，延迟后释放
     */
    protected void keepAlive(Object obj, long delay) {
        mTempAlive = obj;
        // A newer call overwrites the single slot, and an older pending release still clears
        // whatever the slot holds when it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTempAlive = null;
            }
        }, delay);
    }
}
