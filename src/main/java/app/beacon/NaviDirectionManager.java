/*
 * Turns raw direction readings into throttled callbacks for registered
 * TencentNaviDirectionListener objects. start attaches this object and an inner gyro listener to
 * the shared DirectionSensor and builds a DirectionHandler on the caller's looper. startDirection
 * separately launches the pose detector, heading provider and orientation tracker threads and
 * subscribes to their output. Sensor and navi readings that pass isChanged are packed into Bundles
 * and posted to the handler, which hands them to listeners while holding this object's monitor.
 * The last* snapshots are shared between the posting threads and the handler, and stop also calls
 * stopDirection.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentDirectionListener;
import com.tencent.map.geolocation.TencentNaviDirectionListener;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NaviDirectionManager implements DirectionProvider, NavHeadingProvider.DirectionCallback, PdrDetector.PdrListener, TencentDirectionListener {
    private static final String TAG = NaviDirectionManager.class.getSimpleName();
    /**
     * volatile, so the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile NaviDirectionManager instance;
    /**
     * Left null when ArChecker.checkSupport returns nonzero, and every later use checks for null.
     */
    private ArChecker arChecker;
    private DirectionSensor dispatcher;
    /**
     * Null until start succeeds and again after stop; onDirectionChange and onDirection post
     * nothing while it is null.
     */
    public DirectionHandler handler;
    public PdrDetector poseDetector;
    public NavHeadingProvider sensors;
    public boolean started = false;
    /**
     * Baselines for isChanged, written by the posting methods as clones and overwritten in place
     * by DirectionHandler when it dispatches.
     */
    private SensorDirection lastSensorDirection = new SensorDirection();
    public SensorDirection lastGpsDirection = new SensorDirection();
    private NaviDirection lastNaviDirection = new NaviDirection();
    /**
     * CopyOnWriteArraySet ignores a duplicate add and iterates over a snapshot, so a listener that
     * removes itself inside its callback does not break the dispatch loop.
     */
    private Set<TencentNaviDirectionListener> naviListeners = new CopyOnWriteArraySet();
    /**
     * Receives gyro-listener readings from DirectionSensor and stores them as the heading
     * provider's compass heading.
     */
    private TencentDirectionListener sensorListener = new TencentDirectionListener() {
        @Override // com.tencent.map.geolocation.TencentDirectionListener
        public final void onDirectionChange(double direction, int accuracy) {
            NavHeadingProvider navHeadingProvider = NaviDirectionManager.this.sensors;
            // The test reads the previous stored value, so message 5002 goes out whenever a
            // reading arrives while that value is invalid, for example the first reading after
            // reset, when degree is -1.
            if (!navHeadingProvider.compassHeading.isValid()) {
                FileUtil2.postMessage(navHeadingProvider.handler, 5002, 0L);
            }
            navHeadingProvider.compassHeading.setValues(direction, accuracy);
        }
    };

    /**
     * Private, so instances come only from getInstance; the Context is used to create ArChecker
     * and PdrDetector.
     */
    private NaviDirectionManager(Context context) {
        this.dispatcher = DirectionSensor.getInstance();
        this.arChecker = ArChecker.getInstance(context);
        this.poseDetector = new PdrDetector(context);
        this.sensors = new NavHeadingProvider();
        if (ArChecker.checkSupport(context) != 0) {
            Logger2.log(4, TAG, "not support Ar", null);
            this.arChecker = null;
        }
    }

    /**
     * Double-checked locking: only the first call's Context builds the instance, and later calls
     * return that object and ignore their argument.
     */
    public static NaviDirectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NaviDirectionManager.class) {
                if (instance == null) {
                    instance = new NaviDirectionManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does not start the heading pipeline; startDirection must be called as well. A null handler
     * or any other failure is caught and logged, which can leave handler null, so nothing is
     * dispatched.
     */
    public final void start(Handler handler) {
        try {
            Logger2.log(4, TAG, "Navi direction startup", null);
            // Listener callbacks therefore run on the looper of the caller's handler, not on the
            // sensor threads.
            this.handler = new DirectionHandler(handler.getLooper());
            this.dispatcher.addListener(this);
            this.dispatcher.addGyroListener(this.sensorListener);
        } catch (Throwable th) {
            Logger2.logError(TAG, "start navi direction error", th);
        }
    }

    /**
     * Can be called even if startDirection never ran, because stopDirection returns early when not
     * started.
     */
    public final void stop() {
        Logger2.log(4, TAG, "Navi direction shutdown", null);
        DirectionSensor directionSensor = this.dispatcher;
        TencentDirectionListener listener = this.sensorListener;
        // a null listener clears all registered direction listeners
        synchronized (directionSensor.gyroListeners) {
            if (listener != null) {
                directionSensor.gyroListeners.remove(listener);
            } else {
                directionSensor.gyroListeners.clear();
            }
        }
        this.dispatcher.removeListener(this);
        stopDirection();
        // Dropping queued messages and nulling the handler keeps pending 6001 and 6003 events from
        // reaching listeners after shutdown.
        DirectionHandler directionHandler = this.handler;
        if (directionHandler != null) {
            directionHandler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Fresh objects hold degree -1 and accuracy -999, so any next reading with an accuracy other
     * than -999 passes isChanged; for example 90.0 with accuracy 3 counts as a change.
     */
    private void resetData() {
        this.lastSensorDirection = new SensorDirection();
        this.lastGpsDirection = new SensorDirection();
        this.lastNaviDirection = new NaviDirection();
    }

    /**
     * Synchronized on the monitor DirectionHandler holds while dispatching, so an add waits for a
     * dispatch in progress; null is ignored.
     */
    public final synchronized void addNaviDirectionListener(TencentNaviDirectionListener tencentNaviDirectionListener) {
        if (tencentNaviDirectionListener != null) {
            this.naviListeners.add(tencentNaviDirectionListener);
        }
    }

    /**
     * Passing null removes every listener.
     */
    public final synchronized void removeNaviDirectionListener(TencentNaviDirectionListener tencentNaviDirectionListener) {
        if (tencentNaviDirectionListener != null) {
            this.naviListeners.remove(tencentNaviDirectionListener);
        } else {
            this.naviListeners.clear();
        }
    }

    @Override
    public final void onArData(NavPoint navPoint) {
        this.sensors.modeSource = navPoint;
    }

    /**
     * Returns false and does nothing when already started; otherwise wires AR, the pose detector
     * and the heading provider and returns true.
     */
    public final boolean startDirection() {
        if (this.started) {
            return false;
        }
        Logger2.log(4, TAG, "nav start", null);
        ArChecker arChecker = this.arChecker;
        if (arChecker != null) {
            arChecker.start();
            arChecker.addListener(this);
        }
        // start the pose detector on its own thread and register its sensors
        PdrDetector pdrDetector = this.poseDetector;
        // Each start creates a new pose thread and handler, and message 6001 is posted only after
        // that handler exists.
        pdrDetector.handlerThread = ThreadUtil.startThread("pdr_detect_thread");
        pdrDetector.handler = pdrDetector.new PoseHandler(pdrDetector.handlerThread.getLooper());
        FileUtil2.postMessage(pdrDetector.handler, 6001, 0L);
        try {
            // Registration results are only logged, and only when debug logging is on; a failed
            // registration does not stop startup.
            boolean accRegistered = SensorHelper.registerListener(Sensor.TYPE_ACCELEROMETER, 25000, pdrDetector.accListener);
            boolean gravityRegistered = SensorHelper.registerListener(Sensor.TYPE_GRAVITY, 25000, pdrDetector.gravityListener);
            if (Logger2.isDebugEnabled()) {
                Logger2.log(4, "TxPoseDetector", "TxPoseDetector startup " + accRegistered + ", " + gravityRegistered, null);
            }
        } catch (Exception e) {
            Logger2.logError("TxPoseDetector", "", e);
        }
        this.poseDetector.listeners.add(this);
        // start the heading provider and its orientation tracker
        NavHeadingProvider navHeadingProvider = this.sensors;
        navHeadingProvider.handlerThread = ThreadUtil.startThread("navi_direction_thread");
        navHeadingProvider.handler = navHeadingProvider.new NavHandler(navHeadingProvider.handlerThread.getLooper());
        // 5001 is also the message onDirectionChange sends to this handler for every changed
        // sensor reading.
        navHeadingProvider.handler.sendEmptyMessage(5001);
        // A new SmoothingFilter per start, so smoothing state from an earlier run is not carried
        // over.
        navHeadingProvider.directionFilter = new SmoothingFilter();
        // The tracker is shared through getInstance; each start gives it a new handler on a new
        // thread.
        navHeadingProvider.magnetometerState = OrientationTracker.getInstance();
        OrientationTracker tracker = navHeadingProvider.magnetometerState;
        SensorHelper.registerListener(Sensor.TYPE_MAGNETIC_FIELD, 20000, tracker.magneticListener);
        SensorHelper.registerListener(Sensor.TYPE_GRAVITY, 20000, tracker.gravityListener);
        HandlerThread trackerThread = ThreadUtil.startThread("Mag_conf_thread");
        tracker.handler = tracker.new TrackerHandler(trackerThread.getLooper());
        tracker.started = true;
        // Subscribing last means output arrives only after the provider, filter and tracker are
        // set up.
        this.sensors.callbacks.add(this);
        this.started = true;
        return true;
    }

    public final boolean stopDirection() {
        if (!this.started) {
            return false;
        }
        Logger2.log(4, TAG, "nav stop", null);
        ArChecker arChecker = this.arChecker;
        if (arChecker != null) {
            arChecker.removeListener(this);
        }
        // Fresh baselines make the first reading after a restart pass isChanged.
        resetData();
        this.poseDetector.removeListener(this);
        this.poseDetector.stop();
        this.sensors.removeCallback(this);
        this.sensors.reset();
        this.started = false;
        return true;
    }

    @Override // com.tencent.map.geolocation.TencentDirectionListener
    public void onDirectionChange(double direction, int accuracy) {
        this.sensors.sensorHeading.setValues(direction, accuracy);
        SensorDirection sensorDirection = this.sensors.sensorHeading;
        DirectionHandler directionHandler = this.handler;
        if (directionHandler != null && isChanged(sensorDirection, this.lastSensorDirection)) {
            Message message = directionHandler.obtainMessage();
            message.what = 6001;
            Bundle bundle = new Bundle();
            bundle.putDouble("sensor_direction", sensorDirection.degree);
            bundle.putInt("sensor_acc", sensorDirection.accuracy);
            message.setData(bundle);
            directionHandler.sendMessage(message);
            // The same changed reading also sends message 5001 to the heading provider's handler.
            NavHeadingProvider.NavHandler navHandler = this.sensors.handler;
            if (navHandler != null) {
                navHandler.sendEmptyMessage(5001);
            }
            try {
                // A clone is kept because sensorHeading is changed in place on every reading;
                // storing the reference would make the baseline always equal the current value.
                this.lastSensorDirection = (SensorDirection) sensorDirection.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setAccuracy(int i) {
        // The value is stored as the heading provider's poseMode.
        this.sensors.poseMode = i;
    }

    // a change counts when the providers differ, the angle moves by more than 3 degrees or the accuracy differs
    public static boolean isChanged(SensorDirection current, SensorDirection last) {
        if ((current instanceof NaviDirection) && (last instanceof NaviDirection)) {
            NaviDirection currentNavi = (NaviDirection) current;
            NaviDirection lastNavi = (NaviDirection) last;
            // A null provider on either side skips this test and leaves the decision to angle and
            // accuracy.
            if (currentNavi.provider != null && lastNavi.provider != null && !currentNavi.provider.equals(lastNavi.provider)) {
                return true;
            }
        }
        // The angle test is strict: with equal accuracy, a difference of exactly 3 degrees is no
        // change, while 3.5 is.
        return Math.abs(Logger2.angleDifference(current.degree, last.degree)) > 3.0d || current.accuracy != last.accuracy;
    }

    @Override
    public final void onDirection(NaviDirection naviDirection) {
        DirectionHandler directionHandler = this.handler;
        if (directionHandler != null && isChanged(naviDirection, this.lastNaviDirection)) {
            Message message = directionHandler.obtainMessage();
            message.what = 6003;
            Bundle bundle = new Bundle();
            bundle.putDouble("navi_direction", naviDirection.degree);
            bundle.putInt("navi_acc", naviDirection.accuracy);
            bundle.putString("navi_provider", naviDirection.provider);
            message.setData(bundle);
            directionHandler.sendMessage(message);
            try {
                this.lastNaviDirection = (NaviDirection) naviDirection.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the looper given to start; 6001 carries a sensor direction, 6002 a GPS bearing and
     * 6003 a navi direction with provider.
     */
    public final class DirectionHandler extends Handler {
        private NaviDirectionManager owner;

        DirectionHandler(Looper looper) {
            super(looper);
            this.owner = NaviDirectionManager.this;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            if (message.what == 6001) {
                Bundle data = message.getData();
                double sensorDirection = data.getDouble("sensor_direction");
                int sensorAccuracy = data.getInt("sensor_acc");
                // Holding the owner's monitor through the listener loop makes add and remove calls
                // on other threads wait until every listener has returned.
                synchronized (this.owner) {
                    Set<TencentNaviDirectionListener> listeners = this.owner.naviListeners;
                    // With no listeners the event is dropped and the baseline is left unchanged.
                    if (listeners != null && listeners.size() > 0) {
                        if (Logger2.isDebugEnabled()) {
                            Logger2.log(4, NaviDirectionManager.TAG, String.format(Locale.ENGLISH, "DIR_SEN|%.2f,%d,%d", Double.valueOf(sensorDirection), Integer.valueOf(sensorAccuracy), Integer.valueOf(listeners.size())), null);
                        }
                        // Writes the dispatched values into the baseline in place, so later
                        // readings are compared with what listeners last received.
                        this.owner.lastSensorDirection.setValues(sensorDirection, sensorAccuracy);
                        for (TencentNaviDirectionListener listener : listeners) {
                            listener.onSensorDirectionChange(sensorDirection, sensorAccuracy);
                        }
                    }
                }
                return;
            }
            if (message.what == 6002) {
                Bundle data = message.getData();
                double gpsBearing = data.getDouble("gps_bearing");
                int gpsAccuracy = data.getInt("gps_acc");
                synchronized (this.owner) {
                    Set<TencentNaviDirectionListener> listeners = this.owner.naviListeners;
                    if (listeners != null && listeners.size() > 0) {
                        if (Logger2.isDebugEnabled()) {
                            Logger2.log(4, NaviDirectionManager.TAG, String.format(Locale.ENGLISH, "DIR_GPS|%.2f,%d,%d", Double.valueOf(gpsBearing), Integer.valueOf(gpsAccuracy), Integer.valueOf(listeners.size())), null);
                        }
                        // Only GPS values read from the Bundle keys gps_bearing and gps_acc reach
                        // this baseline.
                        this.owner.lastGpsDirection.setValues(gpsBearing, gpsAccuracy);
                        for (TencentNaviDirectionListener listener : listeners) {
                            listener.onGpsBearingChange(gpsBearing, gpsAccuracy);
                        }
                    }
                }
                return;
            }
            // Codes other than 6001, 6002 and 6003 are ignored.
            if (message.what != 6003) {
                return;
            }
            Bundle data = message.getData();
            double naviDirection = data.getDouble("navi_direction");
            int naviAccuracy = data.getInt("navi_acc");
            String naviProvider = data.getString("navi_provider");
            synchronized (this.owner) {
                Set<TencentNaviDirectionListener> listeners = this.owner.naviListeners;
                if (listeners != null && listeners.size() > 0) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.log(4, NaviDirectionManager.TAG, String.format(Locale.ENGLISH, "DIR_NAV|%.2f,%d,%d", Double.valueOf(naviDirection), Integer.valueOf(naviAccuracy), Integer.valueOf(listeners.size())), null);
                    }
                    // The provider is stored as well, so the provider test in isChanged compares
                    // against the last dispatched provider.
                    this.owner.lastNaviDirection.setNaviValues(naviDirection, naviAccuracy, naviProvider);
                    for (TencentNaviDirectionListener listener : listeners) {
                        listener.onNaviDirectionChange(naviDirection, naviAccuracy, naviProvider);
                    }
                }
            }
        }
    }
}
