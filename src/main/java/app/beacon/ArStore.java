/*
 * Lazily created singleton holding the latest activity result and the no-GPS type and confidence;
 * all fields are volatile so other threads see updates.
 */
package app.beacon;

import android.content.Context;

/**
 * The latest activity-recognition result, and its no-GPS type and confidence.
 */
public final class ArStore {
    private static volatile ArStore instance;

    public volatile NavPoint arData;
    public volatile int noGpsType;
    public volatile double noGpsConf;

    private ArStore() {
    }

    public static ArStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ArStore.class) {
                if (instance == null) {
                    // The context is used only when the instance is first created; later calls
                    // ignore it.
                    AppContext.init(context);
                    instance = new ArStore();
                }
            }
        }
        return instance;
    }
}
