/*
 * Singleton map from package IDs to sizes. A main-looper Handler subtracts delSize from the stored
 * size when it gets a message carrying pkgId. getSize returns 0 for unknown IDs.
 */
package com.tencent.easyearn.confirm.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class PkgSizeHolder {
    private Map<String, Long> sizes;

    private WorkHandler handler;

    private PkgSizeHolder() {
        sizes = new HashMap<>();
        handler = new WorkHandler(Looper.getMainLooper());
    }

    public static PkgSizeHolder getInstance() {
        return SingletonHolder.instance;
    }

    public long getSize(String id) {
        return sizes.containsKey(id) ? sizes.get(id) : 0;
    }

    private static class SingletonHolder {
        private static final PkgSizeHolder instance = new PkgSizeHolder();
    }

    class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String id = msg.getData().getString("pkgId");
            long n = msg.getData().getLong("delSize");
            // Only IDs already in the map are decremented, so an unknown ID is never inserted with
            // a negative size. Handler messages run on the main looper, so these updates happen on
            // one thread.
            if (sizes.containsKey(id)) {
                sizes.put(id, sizes.get(id) - n);
            }
        }
    }
}
