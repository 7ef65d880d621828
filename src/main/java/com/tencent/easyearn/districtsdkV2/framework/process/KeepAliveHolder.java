/*
 * Holds a strong reference to an object until a delayed task on the calling thread's Looper clears
 * it after the timeout in milliseconds.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import android.os.Handler;

public class KeepAliveHolder {

    private Object mTempAlive;

    protected void keepAlive(Object obj, long timeout) {
        mTempAlive = obj;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTempAlive = null;
            }
        }, timeout);
    }
}
