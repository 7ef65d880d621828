/*
 * Runs a dead-reckoning pipeline. Start launches a GPS source and the SensorCollector on looper
 * threads and observes both, forwarding every frame to the engine as message 1001. A GPS frame
 * caches the fix and, after a 120 ms debounce, runs reportTask. reportTask builds a Location from
 * the filter state, or from a GPS fix under 3 s old, and notifies listeners. An accelerometer gap
 * over one second restarts everything via message 1002. VDR parameters are restored on start,
 * saved on stop, and saved every 5 minutes once the filter status reaches 1.
 */
package app.beacon;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VdrLocationProvider extends BaseLooperTask implements BuildInfo.SensorListener, Observer {

    /**
     * A single Location is reused for every report, so listeners receive the same object, changed
     * in place each time.
     */
    private final Location location;
    private final GpsVdrProvider gpsProvider;
    private final VdrSensorHub vdrEngine;
    public SensorCollector sensorCollector;

    /**
     * Iteration runs over a snapshot, so removing a listener during a report does not disturb the
     * loop.
     */
    public CopyOnWriteArrayList<VdrListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 值：-1 表示滤波器无数据，其余取自滤波器状态
     */
    private volatile int vdrStatus;

    /**
     * Latest GPS fix, copied once and then updated in place. It stays null until a GPS frame
     * arrives while set_is_vdr_use_gps is true, and onStop resets it.
     */
    private SensorEvent2 lastGpsData = null;
    /**
     * Timestamp of the last accelerometer frame seen. A value of 0 means none yet, which skips the
     * restart check.
     */
    private volatile long lastAccTime = 0L;

    public Handler handler;
    private Tracer logger;

    public VdrLocationProvider(Context context) {
        super();

        AppContext.init(context);

        this.sensorCollector = new SensorCollector(context);
        this.gpsProvider = new GpsVdrProvider();
        this.vdrEngine = new VdrSensorHub();

        location = new Location(LocationManager.GPS_PROVIDER);
    }

    public void removeListener(VdrListener l) {
        // A null argument removes every listener.
        if (l == null) {
            listeners.clear();
        } else {
            listeners.remove(l);
        }

        // Once no listeners remain, the task shuts down with 100L, the "th_tx_vdr" thread is quit,
        // and the public handler is cleared and dropped.
        if (listeners.size() == 0) {
            shutdown(100L);
            ThreadUtil.quitThread("th_tx_vdr");

            FileUtil2.clear(handler);
            handler = null;
        }
    }

    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {

            if (!TrackConfig.vdrOptions.isAllowMockSensor) {
                /*
                 * 定时从滤波器要点数据
                 */
                FileUtil2.removeCallbacks(handler, this);
                // Removing before reposting avoids stacking extra copies of this task, since GPS
                // frames also post it.
                FileUtil2.postDelayed(handler, this, TrackConfig.vdrOptions.getRequestInterval());
            }

            // 检查VDR状态
            double[] data = vdrEngine.getFilterState();
            // Index 7 is the status, and a null state counts as -1. The fields read below are at 0
            // time, 1 latitude, 2 longitude, 3 altitude, 4 accuracy, 5 speed and 6 bearing.
            int status = data == null ? -1 : (int) data[7];
            // Listeners hear only of changes; onStart sets vdrStatus to Integer.MIN_VALUE so the
            // first run normally reports one.
            if (vdrStatus != status) {
                if (Logger2.isEnabled()) {
                    Logger2.log(3, "TxVdrImpl", "vdr status changed:" + vdrStatus + "," + status, null);
                }
                vdrStatus = status;
                for (VdrListener l : listeners) {
                    l.onVdrStatusChanged(vdrStatus, TrackConfig.gpsStatusNames.get(vdrStatus));
                }
                // 状态为1时，10秒后开始定时保存VDR参数
                if (status == 1) {
                    // Each new move into status 1 posts another 1003. handleMessage removes any
                    // pending 1003 before saving, so these posts do not build up parallel timers.
                    postMessage(1003, 10 * 1000L);
                }
            }

            //检查数据源
            boolean hasVdrData = data != null && !FileUtil2.isEqual(data[1], 0.0, 1e-08);
            SensorEvent2 lastGpsData_ = lastGpsData;
            // If the filter has no output and the last fix is missing or old, nothing is published
            // this round. For a fix stamped t, a run at t+2999 uses it and a run at t+3000 does
            // not.
            if (hasVdrData || (lastGpsData_ != null && (System.currentTimeMillis() - lastGpsData_.timestamp < 3000L))) {
                //检查通过，使用VDR数据
                location.setProvider(LocationManager.GPS_PROVIDER);
                if (hasVdrData) {
                    location.setTime((long) data[0]);
                    location.setLatitude(data[1]);
                    location.setLongitude(data[2]);
                    location.setAltitude(data[3]);
                    location.setAccuracy((float) data[4]);
                    location.setSpeed((float) data[5]);
                    location.setBearing((float) data[6]);
                    // Status 2 relabels the provider as network; any other status keeps GPS.
                    if (data[7] == 2.0) {
                        location.setProvider(LocationManager.NETWORK_PROVIDER);
                    }
                } else {
                    location.setTime(lastGpsData_.timestamp);
                    double[] coord = lastGpsData_.doubleValues;
                    float[] params = lastGpsData_.values;

                    // TrackConfig.enabled selects the forward or the inverse transform. Both write
                    // into the shared CoordConverter.point that is read just below.
                    if (TrackConfig.enabled) {
                        CoordConverter.transform(CoordConverter.point, coord[0], coord[1]);
                    } else {
                        CoordConverter.inverseTransform(CoordConverter.point, coord[0], coord[1]);
                    }

                    location.setLatitude(CoordConverter.point.latitude);
                    location.setLongitude(CoordConverter.point.longitude);
                    // The GPS frame's float values hold altitude, accuracy, speed and bearing at
                    // indices 0 to 3.
                    location.setAltitude(params[0]);
                    location.setAccuracy(params[1]);
                    location.setSpeed(params[2]);
                    location.setBearing(params[3]);
                }

                //附加数据
                if (location.getExtras() == null) {
                    location.setExtras(new Bundle());
                }
                Bundle extras = location.getExtras();
                // Raw GPS coordinates are attached only for a fix under 3 s old. Otherwise the
                // Bundle is cleared, so gps_ keys from an earlier report do not linger on the
                // reused Location.
                if (lastGpsData_ != null && (System.currentTimeMillis() - lastGpsData_.timestamp < 3000L)) {
                    extras.putDouble("gps_lat", lastGpsData_.doubleValues[0]);
                    extras.putDouble("gps_lng", lastGpsData_.doubleValues[1]);
                    extras.putDouble("gps_acc", lastGpsData_.values[1]);
                } else {
                    extras.clear();
                }
                extras.putInt("vdr_status", status);
                extras.putString("vdr_status_desc", TrackConfig.gpsStatusNames.get(status));

                //通知
                if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
                    // The trace records the values exactly as listeners receive them, including
                    // the chosen provider.
                    Tracer.log("VDR_L", String.format(Locale.ENGLISH,
                            "%d,%s,%.8f,%.8f,%.2f,%.2f,%.2f,%.2f",
                            location.getTime(),
                            location.getProvider(),
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAltitude(),
                            location.getAccuracy(),
                            location.getSpeed(),
                            location.getBearing()
                    ));
                }
                for (VdrListener l : listeners) {
                    l.onLocationChanged(location);
                }
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // Every observed frame, GPS or sensor, reaches the engine on this handler in the
                // order it was posted.
                vdrEngine.setSensorInfo((SensorEvent2) msg.obj);
                break;
            case 1002:
                // Restarts by running the full stop and start cycle on this task's own looper,
                // which rebuilds threads, sources and engine.
                onStop();
                onStart(handler().getLooper());
                break;
            case 1003: {
                // 每5分钟保存一次VDR参数
                FileUtil2.removeMessages(handler(), 1003);
                // Pending 1003 messages are removed before saving, so repeated scheduling still
                // leaves a single 5-minute chain.
                saveVdrParams();
                postMessage(1003, 300 * 1000L);
            }
            break;
        }
    }

    @Override
    public String getName() {
        return "TxVdrImpl";
    }

    @Override
    public int onStart(Looper looper) {
        // Resets restart detection and status so the first report after a start counts as a
        // change.
        this.lastAccTime = 0;
        this.vdrStatus = Integer.MIN_VALUE;

        HandlerThread extraLooper = ThreadUtil.startThread("th_loc_extra");
        if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
            this.logger = new Tracer();
            this.logger.startup(extraLooper.getLooper());
        }
        // In mock mode no GPS or sensor sources start, and no start error can be returned.
        if (!TrackConfig.vdrOptions.isAllowMockSensor) {
            HandlerThread providerLooper = ThreadUtil.startThread("th_loc_sensor");
            int errCode1 = this.startSource(this.gpsProvider, extraLooper.getLooper());
            // A null source starts nothing and yields -2, which only appears in the log.
            int errCode2 = this.startSource(null, providerLooper.getLooper());
            int errCode3 = this.startSource(this.sensorCollector, providerLooper.getLooper());

            if (Logger2.isEnabled()) {
                Logger2.log(3, "TxVdrImpl", "start errCode:gp[" + errCode2 + "],gps[" + errCode1 + "],sensor[" + errCode3 + "]", null);
            }

            // Only a GPS start code of 1 aborts the start; sensor failures are logged and the
            // engine still starts.
            if (errCode1 == 1) {
                return 1;
            }
        }
        vdrEngine.startUp2();

        //读取vdr参数
        if (TrackConfig.vdrOptions.isSaveVdrParamsToSp()) {
            // Missing keys come back as empty strings, which are still passed to setConfig under
            // keys 1 and 2.
            SharedPreferences prefs = PrefUtil.getPreferences("LocationSDK");

            String installAngle = 
            		(String) PrefUtil.get(prefs, "SET_VDR_INSTALL_ANGLE_VALUE", (Object) "");
            String accGyrBias = (String) PrefUtil.get(prefs, "SET_VDR_ACC_GYR_BIAS", (Object) "");
            
            VdrSensorHub.setConfig(1, installAngle);
            VdrSensorHub.setConfig(2, accGyrBias);
            if (Logger2.isEnabled()) {
                Logger2.log(3, "TxVdrImpl", "read vdr params: install angle [" + installAngle + "],accGyrBias [" +accGyrBias+ "]", null);
            }
        } else {
            if (Logger2.isEnabled()) {
                Logger2.log(3, "TxVdrImpl", "read vdr params ignored.", null);
            }
        }

        // Registers this object for onChanged callbacks; onStop removes it first.
        BuildInfo.addListener(this);
        return 0;
    }

    @Override
    public void onStop() {

    	//停止位置信息提供
        BuildInfo.removeListener(this);
        //持久数据
        saveVdrParams();
        
        vdrEngine.reset7();
        vdrEngine.shutdown2();

        //停止数据源
        stopSource(this.gpsProvider);
        // stopSource detaches this observer before shutting a source down, so no further update
        // arrives from it. Null sources are skipped.
        stopSource(this.sensorCollector);
        stopSource(null);
        stopSource(this.logger);

        // Drops any pending 1001, 1002 or 1003 messages.
        FileUtil2.clear(handler());

        // The sensor thread exists only outside mock mode.
        if (!TrackConfig.vdrOptions.isAllowMockSensor) {
            ThreadUtil.quitThread("th_loc_sensor");
        }
        ThreadUtil.quitThread("th_loc_extra");

        this.logger = null;
        // Dropping the cached fix keeps a restarted session from reporting a fix from before the
        // stop.
        this.lastGpsData = null;
    }

    @Override
    public void onChanged(int what, Object data) {
        // Code 10 carries a String[] whose first two entries are joined with "@".
        if (what == 10 && TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
            String[] extra = (String[]) data;
            Tracer.log("NaviData", extra[0] + "@" + extra[1]);
        }
    }

    /**
     * 数据类型 {@link SensorEvent2#type}：
     * 4 为GPS数据，1 为加速度计数据
     */
    @Override
    public void update(Observable channel, Object op) {
        // Every observed frame goes to the engine as message 1001 before any handling by type.
        FileUtil2.sendMessage(handler(), 1001, 0, 0, op);

        SensorEvent2 gsd = (SensorEvent2) op;
        if (gsd.type == 4) {
            // The preference defaults to true. After the first copy, copyFrom reuses the same
            // cached object.
            if (PrefStore.getBoolean("set_is_vdr_use_gps", Boolean.TRUE).booleanValue()) {
                SensorEvent2 last = this.lastGpsData;
                if (last == null) {
                    this.lastGpsData = gsd.copy();
                } else {
                    last.copyFrom(gsd);
                }
            }

            if (!TrackConfig.vdrOptions.isAllowMockSensor) {
                // 延迟120ms后输出GPS信息
                FileUtil2.removeCallbacks(handler, reportTask);
                // Each GPS fix pushes reportTask 120 ms out, so a burst of fixes yields one
                // report, 120 ms after the last fix.
                FileUtil2.postDelayed(handler, reportTask, 120L);
            }
        } else if (gsd.type == Sensor.TYPE_ACCELEROMETER) {
            //检查传感器是否重启了
            long delta = Math.abs(gsd.timestamp - this.lastAccTime);
            // Accelerometer frames normally come about every 100 ms. A gap over 1000 ms in either
            // direction, e.g. stamps 1500 ms apart, posts a restart; the first frame after start
            // is exempt.
            if (this.lastAccTime != 0 && delta > 1000) {
                if (Logger2.isEnabled()) {
                    Logger2.log(3, "TxVdrImpl", "msg reboot vdr. acc deltaT=" + delta, null);
                }
                FileUtil2.sendEmptyMessageDelayed(handler(), 1002, 0L);
            }
            this.lastAccTime = gsd.timestamp;
        }

    }

    private int startSource(BaseLooperTask dp, Looper looper) {
        // -2 marks that no source was given.
        int errCode = -2;
        if (dp != null) {
            errCode = dp.startup(looper);
            dp.addObserver(this);
        }
        return errCode;
    }

    private void stopSource(BaseLooperTask dp) {
        if (dp != null) {
            dp.deleteObserver(this);
            dp.shutdown();
        }
    }

    public static int checkSensorSupport(Context context) {
        try {
            // Below API 19 the check is skipped and 1 is returned.
            if (Build.VERSION.SDK_INT < 19) {
                // 4.4以下不检测
                return 1;
            }
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return 2;
            }
            Sensor accelerometerSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor gyroSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // Returns 2 when the manager or either sensor is missing, and also after any
            // exception.
            if (!Logger2.allNotNull(accelerometerSensor, gyroSensor)) {
                return 2;
            }

            // getMinDelay is in microseconds. A sensor whose fastest period is 50000 µs (20 Hz) is
            // over the limit and yields 3.
            if (accelerometerSensor.getMinDelay() > 43478
                    || gyroSensor.getMinDelay() > 43478) {
                return 3;
            }
            return 0;
        } catch (Throwable ex) {

        }
        return 2;
    }

    private static void saveVdrParams() {
        // Nothing is written while saving to preferences is disabled.
        if (!TrackConfig.vdrOptions.isSaveVdrParamsToSp()) {
            return;
        }
        
        SharedPreferences prefs = PrefUtil.getPreferences("LocationSDK");

        String installAngle = "";
        if (StatusRecorder.sensorSnapshot != null) {
        	// Stored as "now;snapshot;lastValue" with 6 decimals, or as an empty string when no
        	// snapshot exists. onStart later hands this string back to setConfig(1).
        	installAngle = System.currentTimeMillis() + ";"
        			+ ArrayFormat.format(StatusRecorder.sensorSnapshot, 6, false) + ";"
        			+ FileUtil2.formatNumber(StatusRecorder.lastValue, 6);
        }
        // Two arrays formatted to 8 decimals and joined by a comma; onStart passes this string to
        // setConfig(2).
        String accGyrBias = ArrayFormat.format(TrackConfig.MathConstants.vectorA, 8, false) + "," +
        		ArrayFormat.format(TrackConfig.MathConstants.vectorB, 8, false);
        
        PrefUtil.put(prefs, "SET_VDR_INSTALL_ANGLE_VALUE", (Object) installAngle);
        PrefUtil.put(prefs, "SET_VDR_ACC_GYR_BIAS", (Object) accGyrBias);
        
        if (Logger2.isEnabled()) {
            Logger2.log(3, "TxVdrImpl", "save vdr params: install angle [" + installAngle + "],accGyrBias [" +accGyrBias+ "]", null);
        }
    }

}
