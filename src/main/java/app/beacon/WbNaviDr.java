/*
 * Process-wide entry point that ties navigation status to two DR paths. start runs the direction
 * locator and DrListenerHub and registers drListener with the hub, which receives status pairs
 * through onStatusData. drListener reacts to navigation start, route, type and stop. On start,
 * config flags decide whether DrEngine runs with the route and whether the PdrEngine is brought up
 * on its own thread and sent the route. On stop, the same flags tear them down.
 */
package app.beacon;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;

/**
 * 导航中DR数据源。
 */

public class WbNaviDr {

    public static final String TAG = WbNaviDr.class.getSimpleName();

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile WbNaviDr instance;
    public PdrEngineHolder navigator;
    public DrEngine engine;

    public NaviDirectionManager locator;

    private DrListenerHub registry;

    private WbNaviDr(Context context) {
        locator = NaviDirectionManager.getInstance(context);
        engine = new DrEngine(context);
        registry = new DrListenerHub();
        navigator = PdrEngineHolder.getInstance(context);
    }

    /**
     * A null context throws even after the instance exists; later contexts are ignored, since only
     * the first call builds the singleton.
     */
    public static WbNaviDr getInstance(Context context) {
        if (null == context) {
            throw new NullPointerException("context is null");
        }
        if (null == instance) {
            synchronized (WbNaviDr.class) {
                if (null == instance) {
                    instance = new WbNaviDr(context);
                }
            }
        }
        return instance;
    }

    public final void start(Handler h) {
        locator.start(h);
        registry.start();
        registry.addListener(drListener);
    }

    /**
     * A navigation status pair the app reports ("NavState", "NavStateType", "NaviLine_*"); it
     * takes effect between start and stop.
     */
    public final void onStatusData(String key, String value) {
        registry.onStatusData(key, value);
    }

    /**
     * Runs the navigation-stop teardown first, then stops the locator and the engine; the engine's
     * stop only logs if it is already stopped.
     */
    public final void stop() {
        drListener.onNaviStop();
        locator.stop();
        engine.stop();
        registry.removeListener(drListener);
        registry.stop();
    }

    /**
     * pdr方向数据源监听，非DR定位回调
     */
    public interface NaviListener {
        void onResult(DrResult r);
    }

    /**
     * dr的定位数据监听
     */
    public interface LocationListener2 {
        void onLocation(Location location);
    }

    public final void addNaviListener(NaviListener i) {
        navigator.setPdrListener(i);
    }

    public final void addLocationListener(LocationListener2 i) {
        engine.addListener(i);
    }

    /**
     * Passing null removes every location listener.
     */
    public final void removeLocationListener(LocationListener2 i) {
        engine.removeListener(i);
    }

    private DrListenerHub.DrListener drListener = new DrListenerHub.DrListener() {

        @Override
        public void onNaviStart(int naviType, ArrayList<GeoPoint2> naviLine) {
            locator.startDirection();

            ConfigManager cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_walk_cycle_simple_dr")) {
                // start comes before setNaviLine so the engine's handler exists when the route is
                // forwarded to it.
                engine.start();
                engine.setNaviLine(naviLine, naviType);
            }

            cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_wb_navi_dr")) {
                int code = 0;
                //start pdr
                PdrEngine pdr = navigator.engine;
                if (pdr.started) {
                    code = -2;
                } else {
                    HandlerThread thread = ThreadUtil.newHandlerThread("tc_pdr_thread");
                    pdr.handler = new PdrEngine.PdrHandler(thread.getLooper(), pdr);
                    if (!pdr.startSensors()) {
                        code = -3;
                    } else if (!pdr.available) {
                        code = -1;
                    } else {
                        HandlerUtil.sendEmptyDelayed(pdr.handler, 4004, 0L);
                        pdr.deviceInfo.addListener(pdr.handler);
                        pdr.started = true;
                    }
                }
                //set navi line for pdr
                pdr = navigator.engine;
                if (pdr.started) {
                    Message message = pdr.handler.obtainMessage();
                    message.what = 4006;
                    message.obj = naviLine;
                    message.arg1 = naviType;
                    HandlerUtil.sendDelayed(pdr.handler, message, 0L);
                }
                Logger2.log(3, TAG, "start dr code = " + code, null);
            }
        }

        @Override
        public void onNaviLine(ArrayList<GeoPoint2> naviLine) {
            ConfigManager cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_walk_cycle_simple_dr")) {
                engine.setNaviLine(naviLine, NavHeadingProvider.UNKNOWN);
            }
        }

        @Override
        public void onNaviType(int naviType) {
            ConfigManager cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_walk_cycle_simple_dr")) {
                engine.naviType = naviType;
            }
        }

        @Override
        public void onNaviStop() {
            locator.stopDirection();
            ConfigManager cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_walk_cycle_simple_dr")) {
                engine.stop();
            }
            cfg = ConfigManager.getInstance();
            if (cfg.isEnabled("enable_wb_navi_dr")) {
                //stop pdr
                PdrEngine pdr = navigator.engine;
                if (pdr.started) {
                    pdr.pdrListener = null;
                    pdr.deviceInfo.removeListener(pdr.handler);
                    pdr.sensorManager.unregisterListener(pdr.handler);
                    if (pdr.handler != null) {
                        pdr.handler.removeCallbacksAndMessages(null);
                        pdr.handler.sendEmptyMessage(4002);
                        pdr.handler = null;
                    }
                    pdr.started = false;
                }
            }
        }
    };

}
