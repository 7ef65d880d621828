// Stand-in for the Tencent location SDK's DataBus (the SDK's in-process data bus). Written from its callers: one bus per process
// that keeps its registered listeners; records reach them only from the SDK side, which this stand-in does not produce.
package com.tencent.map.geolocation.databus;

import com.tencent.map.geolocation.databus.base.DataListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DataBus {
    private static final DataBus instance = new DataBus();

    private final CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<>();

    private DataBus() {
    }

    public static DataBus getDataBus() {
        return instance;
    }

    public void registerDataListener(DataListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregisterDataListener(DataListener listener) {
        listeners.remove(listener);
    }
}
