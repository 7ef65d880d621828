package com.tencent.easyearn.confirm.collect.datasource;

import android.os.Handler;

public class KeepAliveHolder {

    // Strong reference that keeps the object from being collected until the delay ends.
    private Object keptObject;

    /**
     * Only one object is held at a time, so a second call replaces the first and the earlier timer
     * may clear the newer object early.
     */
    protected void keepAlive(Object object, long millis) {
        keptObject = object;

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keptObject = null;
            }
        }, millis);
    }
}
