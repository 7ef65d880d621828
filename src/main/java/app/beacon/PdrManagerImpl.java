/*
 * Starts and stops a pair of providers, one for sensors and one for fusion, and routes their
 * output through its own thread to registered listeners. start() checks the platform and the
 * required sensors, creates the "tx_pdr" HandlerThread with two handlers on its looper, wires the
 * sensor provider's data into the fusion provider and listens for connectivity changes. Locations
 * reaching onDataChanged go through PdrManagerHandler to PdrListeners. NLP fixes and motion states
 * go through TransferHandler to the data listeners, which are the two providers. shutdown()
 * detaches this wiring, stops both providers and hands the thread and handler to Logger2.
 */
package app.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PdrManagerImpl implements FusionCallback, PdrDataListener {

    /**
     * Set true only at the end of a successful start() and false in shutdown(). It blocks a second
     * start and makes onDataChanged ignore data outside a session.
     */
    private volatile boolean started = false;

    /**
     * PdrListeners are notified on tx_pdr by message 1003. The copy-on-write list lets other
     * threads add or remove listeners while an iteration is running.
     */
    CopyOnWriteArrayList<PdrListener> listeners;

    private Context context;

    private HandlerThread pdrThread;

    /**
     * Creates both providers once for the object's lifetime, while the thread, handlers and wiring
     * are created anew by each start().
     */
    public PdrManagerImpl(Context context) {
        this.context = context;
        // Make sure the calling thread has a Looper.
        if (null == Looper.myLooper()) {
            Looper.prepare();
        }

        listeners = new CopyOnWriteArrayList<PdrListener>();
        dataListeners = new CopyOnWriteArrayList<PdrDataListener>();

        ConsoleLog.init(this.context);

        mPdrFusionProvider = new PdrFusionProvider(this.context);
        mSensorProvider = new PdrSensorProvider(this.context);

    }

    public final void stopIndoor() {
        // Does nothing unless a provider reports running, so stopping twice sends only one status
        // message. Sensors stop before fusion, so the source of data ends before its consumer.
        if (mPdrFusionProvider.running || mSensorProvider.running) {
            ConsoleLog.log("#GRIND#PdrManagerImpl", "stop indoor pdr");
            Logger2.event("PDR", "stop");
            mSensorProvider.stop();
            mPdrFusionProvider.stop();

            if (pdrManagerHandler != null) {
                // 1004: status update
                Message message = pdrManagerHandler.obtainMessage(1004);
                // The 1004 handler reads arg1 as the status value it logs, and 4 is the value sent
                // on stop.
                message.arg1 = 4;
                message.sendToTarget();
            }

            if (mTransferHandler != null) {
                // Drops any pending NLP (1103) and motion (1104) messages, so nothing queued
                // before the stop is dispatched afterwards.
                mTransferHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The result codes are: 4 if already started, 1 below API 19, 2 if a required sensor is
     * missing, 100 on any exception during setup and 0 on success.
     */
    public final int start() {
        if (started) {
            return 4;
        }
        if (Build.VERSION.SDK_INT < 19) {
            return 1;
        }
        if (!checkSensors()) {
            return 2;
        }
        try {
            pdrThread = new HandlerThread("tx_pdr");
            pdrThread.start();

            // Both handlers share one looper, so messages 1003 to 1005 and 1103 to 1104 are
            // handled one at a time on tx_pdr, in order of arrival.
            pdrManagerHandler = new PdrManagerHandler(pdrThread.getLooper());
            mTransferHandler = new TransferHandler(pdrThread.getLooper());

            ConsoleLog.startRecording();

            ConsoleLog.log("#GRIND#PdrManagerImpl", "provider start");

            if (mPdrFusionProvider != null && mSensorProvider != null) {
                mPdrFusionProvider.addCallback(this);
                // The sensor provider feeds the fusion provider directly. The manager's own data
                // listeners, fusion provider first, receive what TransferHandler dispatches.
                mSensorProvider.addDataListener(mPdrFusionProvider);

                addDataListener(mPdrFusionProvider);
                addDataListener(mSensorProvider);

                // stopIndoor stops the pair, so start starts it: the fusion provider first, so its
                // handler exists before the first sensor report arrives.
                mPdrFusionProvider.start(pdrManagerHandler);
                mSensorProvider.start(pdrManagerHandler);
            } else {
                Logger2.log("#GRIND#PdrManagerImpl", "mPdrFusionProvider or mSensorProvider is null");
            }

            try {
                final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // Passing the handler makes onReceive run on tx_pdr. If registration fails it is
                // only logged, and start still returns 0.
                context.registerReceiver(mNetworkReceiver, intentFilter, null, pdrManagerHandler);
            } catch (Throwable e) {
                ConsoleLog.log("#GRIND#PdrManagerImpl", "listenNetworkState: failed", e);
            }

            ConsoleLog.log("#GRIND#PdrManagerImpl", "pdr status: [startup]");

        } catch (Throwable t) {
            // Leaves started false, so a later start() call is not refused with 4.
            return 100;
        }

        started = true;

        return 0;
    }

    /**
     * Acts only after a successful start. stopFusion runs before the handler is nulled, so
     * stopIndoor can still post its 1004 status message.
     */
    public final void shutdown() {
        if (!started) {
            return;
        }
        stopFusion();
        ConsoleLog.log("#GRIND#PdrManagerImpl", "pdr status: [shutdown]");

        Logger2.releaseThread(pdrThread, pdrManagerHandler);

        pdrManagerHandler = null;
        pdrThread = null;
        started = false;

        try {
            // unregisterReceiver throws if the receiver was never registered, as happens when
            // registration failed in start, so the exception is swallowed.
            context.unregisterReceiver(mNetworkReceiver);
        } catch (Throwable ignored) {
        }
    }

    public final void addListener(PdrListener pdrListener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // location.
        if (pdrListener != null && !listeners.contains(pdrListener)) {
            listeners.add(pdrListener);
        }
    }

    public final void removeListener(PdrListener listener) {
        // Passing null removes every listener instead of one.
        if (listener == null) {
            listeners.clear();
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Filled by start with the fusion and sensor providers and cleared by stopFusion, so a
     * dispatch after shutdown reaches no one until the next start.
     */
    private CopyOnWriteArrayList<PdrDataListener> dataListeners;

    private void addDataListener(PdrDataListener pdrListener) {
        if (pdrListener != null && !this.dataListeners.contains(pdrListener)) {
            this.dataListeners.add(pdrListener);
        }
    }

    /**
     * Runs on tx_pdr from TransferHandler. Each listener is called synchronously in registration
     * order, which puts the fusion provider before the sensor provider.
     */
    protected final void dispatchData(TimedInfo pdrEvent) {
        for (PdrDataListener dataListener : this.dataListeners) {
            dataListener.onDataChanged(pdrEvent);
        }
    }

    /**
     * Requires an accelerometer, gyroscope, magnetometer and rotation vector sensor. Gravity,
     * pressure and linear acceleration are not checked here, and the sensor provider substitutes
     * zeros for missing pressure and linear acceleration. A null SensorManager or any exception
     * also gives false.
     */
    private boolean checkSensors() {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return false;
            }
            Sensor accelSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor gyrSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            Sensor magSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Sensor rotSensor = sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (!FileUtil2.allNotNull(accelSensor, gyrSensor, magSensor, rotSensor)) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    @Override
    public final void onDataChanged(TimedInfo pdrEvent) {
        if (pdrEvent == null || !started) {
            return;
        }
        // Only LocationDataInfo is forwarded, and other TimedInfo kinds are dropped silently.
        if (!(pdrEvent instanceof LocationDataInfo)) {
            return;
        }
        if (Logger2.isDebug()) {
            Logger2.log(4, "#GRIND#PdrManagerImpl", "timetick! " + System.currentTimeMillis() + " pdr location changed", null);
        }

        if (pdrManagerHandler != null) {
            // 1003: pdr location changed
            Message message = pdrManagerHandler.obtainMessage(1003);
            // The same instance is passed on and cast back in the 1003 case.
            message.obj = pdrEvent;
            message.sendToTarget();
        }

        // Recording happens on the caller's thread, whether or not the handler existed.
        ConsoleLog.recordLocation((LocationDataInfo) pdrEvent);
    }

    @Override
    public final void onNlpLocationChanged(Location location, int confidence) {
        if (mTransferHandler != null) {
            // 1103: nlp location changed
            Message message = mTransferHandler.obtainMessage(1103);
            message.obj = location;
            message.arg1 = confidence;
            message.sendToTarget();
        } else {
            Logger2.log(4, "#GRIND#PdrManagerImpl", "transferHandler is null", null);
        }
    }

    @Override
    public final void onMotionStateChanged(MotionState motionState) {
        // 1104: motion state update
        FileUtil2.sendMessage(mTransferHandler, 1104, 0, 0, motionState);
    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled, and only a report of a connection sends
            // 1005. Losing the network sends nothing.
            if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                return;
            try {
                final boolean noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                if (!noConnectivity && pdrManagerHandler != null) {
                    pdrManagerHandler.sendEmptyMessage(1005);
                }
            } catch (Throwable ignored) {
            }
        }
    };

    private void stopFusion() {
        // Removes the wiring made in start before stopping the providers, so late callbacks no
        // longer reach this manager and late sensor data no longer reaches fusion.
        mPdrFusionProvider.removeCallback(this);
        mSensorProvider.removeDataListener(mPdrFusionProvider);
        this.dataListeners.clear();
        ConsoleLog.stopRecording();
        ConsoleLog.log("#GRIND#PdrManagerImpl", "NLP PDR Fusion Stop.");
        stopIndoor();
    }

    /**
     * Null before the first start and after shutdown, which is why each sender checks it first.
     */
    public PdrManagerHandler pdrManagerHandler;

    public final class PdrManagerHandler extends Handler {
        private PdrManagerImpl manager;

        private PdrManagerHandler(Looper looper) {
            super(looper);
            this.manager = PdrManagerImpl.this;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                // Network became available.
                case 1005:
                    // Clearing pending 1005 first keeps a single refresh chain. Without it, each
                    // connectivity broadcast would start another loop alongside the existing one.
                    removeMessages(1005);

                    PdrBootstrap.refresh();

                    // Repeat every 5 minutes.
                    sendEmptyMessageDelayed(1005, 5 * 60 * 1000);
                    break;
                case 1003:
                    LocationDataInfo info = (LocationDataInfo) message.obj;

                    // Notify PdrListeners that have been registered.
                    if (info != null) {
                        // Listeners run one after another on tx_pdr, so a slow listener delays
                        // every later message on this looper, including TransferHandler's.
                        for (app.beacon.PdrListener pdrListener : this.manager.listeners) {
                            pdrListener.onPdrLocationChange(info);
                            info.extras.getInt("motion_mode");
                        }
                        if (Logger2.isDebug()) {
                            Logger2.log(4, "#GRIND#PdrManagerImpl", "onPdrLocationChange listener size: " + this.manager.listeners.size(), null);
                        }
                    }

                    break;
                case 1004:
                    // The status value sent by stopIndoor. It is only logged when Logger2 debug
                    // output is on.
                    int confidence = message.arg1;

                    for (app.beacon.PdrListener listener : this.manager.listeners) {
                    }
                    if (Logger2.isDebug()) {
                        Logger2.log(4, "#GRIND#PdrManagerImpl", "onPdrStatusUpdate: " + String.valueOf(confidence), null);
                        return;
                    }
                    break;

                default:
            }
        }
    }

    public PdrFusionProvider mPdrFusionProvider = null;

    public PdrSensorProvider mSensorProvider = null;

    /**
     * Created per start on tx_pdr and null before the first start, so onNlpLocationChanged logs
     * and drops fixes until then.
     */
    private TransferHandler mTransferHandler;

    final class TransferHandler extends Handler {
        private PdrManagerImpl manager;

        public TransferHandler(Looper looper) {
            super(looper);
            manager = PdrManagerImpl.this;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1104:
                    MotionState motionState = (MotionState) message.obj;
                    // Sends the motion state to both providers, and the sensor provider stores it
                    // as lastMotion.
                    dispatchData(motionState);
                    break;
                case 1103:
                    if (Logger2.isDebug()) {
                        Logger2.log(4, "#GRIND#PdrManagerImpl", "timetick! " + System.currentTimeMillis() + " nlp location changed ", null);
                    }
                    Location location = (Location) message.obj;
                    int confidence = message.arg1;
                    // Wrapping here turns the fix into a TimedInfo for dispatch. The sensor
                    // provider's onDataChanged ignores it because it is not a MotionState.
                    NlpDataInfo nlpDataInfo = new NlpDataInfo(location, confidence);
                    if (Logger2.isDebug()) {
                        Logger2.log(4, "#GRIND#PdrManagerImpl", "notify nlpDataInfo:" + nlpDataInfo.toString(), null);
                    }
                    manager.dispatchData(nlpDataInfo);
                    break;
                default:
                    return;
            }
        }
    }

}
