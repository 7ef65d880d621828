/*
 * A process-wide holder of the location engine's Android services and device identity, created
 * once by get. The constructor initialises AppContext before building DeviceInfo and DeviceIdUtil,
 * so static lookups that go through AppContext.get find a context. Results reach the app only
 * through outputHandler; while it is null, every dispatch is dropped without notice.
 */
package app.beacon;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

/**
 * What the location engine works with on this device: the context and its location manager,
 * device identity, switches, and the output of fused results. dispatch sends each result to
 * outputHandler (when the SDK side has attached one) as MSG_FUSION_LOCATION or
 * MSG_INDOOR_LOCATION with the result as obj; prepared messages are sent as they are.
 */
public final class DeviceContext {
    public static final int MSG_FUSION_LOCATION = 12001;
    public static final int MSG_INDOOR_LOCATION = 12002;

    private static volatile DeviceContext instance;

    /**
     * Switches of the location checks.
     */
    public static final class Config {
        /**
         * Also treat fixes with speed and bearing both 0, or fixes while indoor, as mock fixes.
         */
        public volatile boolean mockAppCheckEnabled = false;
    }

    public final Context context;
    public final LocationManager locationManager;
    public final DeviceInfo deviceInfo;
    public final DeviceIdUtil deviceId;
    public final Config config = new Config();
    public volatile Handler outputHandler;

    public DeviceContext(Context context) {
        // The application context is preferred so the singleton does not keep an Activity alive;
        // the given context is used when none is available.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContext.init(this.context);
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.deviceInfo = new DeviceInfo(this.context);
        this.deviceId = new DeviceIdUtil(this.context);
    }

    public static DeviceContext get(Context context) {
        if (instance == null) {
            synchronized (DeviceContext.class) {
                // Only the context from the first call is used; contexts passed to later calls are
                // ignored.
                if (instance == null) {
                    instance = new DeviceContext(context);
                }
            }
        }
        return instance;
    }

    public void dispatch(FusionLocation location) {
        send(MSG_FUSION_LOCATION, location);
    }

    public void dispatch(IndoorLocator location) {
        send(MSG_INDOOR_LOCATION, location);
    }

    public void dispatch(Message message) {
        // The handler is read once into a local, so a concurrent detach cannot turn it null
        // between the check and the send.
        Handler h = outputHandler;
        if (h != null && message != null) {
            // A fresh copy of the message is obtained and queued, so the caller's Message object
            // itself is never enqueued.
            h.sendMessage(Message.obtain(h, message.what, message.arg1, message.arg2, message.obj));
        }
    }

    private void send(int what, Object obj) {
        Handler h = outputHandler;
        if (h != null && obj != null) {
            h.sendMessage(h.obtainMessage(what, obj));
        }
    }
}
