// Part of the stand-in for the Tencent location SDK (a device). Not an SDK class: the small hook
// through which TencentLocationManager hands indoor location, walking PDR / navigation direction,
// the status data and the outside signals to the tree's own positioning engine (app.beacon, run
// by BeaconLocationEngine, which TencentLocationManager registers here unless another engine was
// set first). With no engine registered those requests do nothing (directions fall back to the
// phone's rotation sensor).
package com.tencent.map.geolocation.internal;

import android.content.Context;
import android.location.Location;

import com.tencent.map.geolocation.TencentDirectionListener;
import com.tencent.map.geolocation.TencentNaviDirectionListener;

public final class LocationEngineHook {
    /**
     * Where the engine hands its fixes (WGS-84, extras as the engine fills them); the manager turns
     * them into TencentLocations of its coordinate type and passes them on to its listeners.
     */
    public interface FixSink {
        void onLocation(Location location, int error, String reason);
    }

    public interface Engine {
        void startIndoorLocation(Context context, FixSink sink);

        void stopIndoorLocation();

        void requestDirectionUpdate(Context context, TencentDirectionListener listener);

        void removeDirectionUpdate(TencentDirectionListener listener);

        void requestNaviDirectionUpdate(Context context, TencentNaviDirectionListener listener);

        void removeNaviDirectionUpdate(TencentNaviDirectionListener listener);

        /** An outside LocationSignal, SensorSignal, GsvSignal or VisionSignal. */
        void onSignal(Object signal);

        /** A status pair the app reports with setStatusData (e.g. "NavState" = "start"). */
        void onStatusData(Context context, String key, String value);
    }

    private static volatile Engine sEngine;

    private LocationEngineHook() {
    }

    public static void setEngine(Engine engine) {
        sEngine = engine;
    }

    public static Engine getEngine() {
        return sEngine;
    }
}
