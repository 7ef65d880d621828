/*
 * Registers accelerometer and gyroscope listeners on the task's handler and feeds each reading
 * into its own SensorAverager. Accelerometer readings also drive output: at most once per 100 ms
 * of wall-clock time, both current averages are copied into reusable frames and message 1001 is
 * posted. That message pushes each updated frame to observers and clears it. onStart resets the
 * windows and builds the frames, and onStop unregisters and nulls the frames. Gyroscope readings
 * never trigger a dispatch themselves; their latest average only rides along with the
 * accelerometer's.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Locale;

/**
 * 该类启动后检查传感器支持情况并开始采集加速度计与陀螺仪数据
 */
public final class SensorCollector extends BaseLooperTask implements SensorEventListener {

    /**
     * Requested sampling period in microseconds: 20 ms, or about 50 Hz. The platform treats it as
     * a hint.
     */
    private int sensorDelayUs = 20000;

    private Context context;
    private SensorManager sensorManager;
    /**
     * 最新的数据窗口
     */
    private volatile SensorAverager accSamples;
    private volatile SensorAverager gyroSamples;

    private volatile SensorEvent2 accFrame;
    private volatile SensorEvent2 gyroFrame;
    /**
     * Wall-clock time of the accelerometer sample that last triggered a dispatch. A value of 0
     * makes the first sample after start dispatch at once.
     */
    private volatile long lastAccDispatch = 0L;

    public SensorCollector(Context context) {
        super();

        this.context = context;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);

        this.accSamples = new SensorAverager();
        this.gyroSamples = new SensorAverager();
    }

    @Override
    public String getName() {
        return "AndSensorPro";
    }

    @Override
    public int onStart(Looper looper) {
        if (Logger2.isEnabled()) {
            Logger2.log(3, "AndSensorPro", "startListenerSensors()", null);
        }
        if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
            Tracer.log("LOG", "A_ACC:accX,accY,accZ");
            Tracer.log("LOG", "A_GYRO:gyroX,gyroY,gyroZ");
        }

        // Clearing the throttle and both windows keeps a restarted session from averaging in
        // samples from the previous one.
        this.lastAccDispatch = 0L;
        this.accSamples.reset();
        this.gyroSamples.reset();

        // 初始化SensorEvent2
        this.accFrame = SensorEvent2.prototypes.get(1).copy();
        // Prototype entries 1 and 2 match the type codes later passed to set for the accelerometer
        // and gyroscope frames.
        this.gyroFrame = SensorEvent2.prototypes.get(2).copy();

        // Both registrations pass the task's handler, so sensor callbacks are delivered on its
        // looper.
        int vs1 = registerSensor(Sensor.TYPE_ACCELEROMETER, this.sensorDelayUs, this, handler()) ? 1 : 0;
        int vs2 = registerSensor(Sensor.TYPE_GYROSCOPE, this.sensorDelayUs, this, handler()) ? 1 : 0;

        Logger2.info("VDR", String.format(Locale.ENGLISH,
                "start sensor:%d&%d", vs1, vs2));
        // Returns 1 if either sensor is missing or failed to register, and 0 only when both
        // registered. A single working sensor stays registered either way.
        if (vs1 == 0 || vs2 == 0) {
            return 1;
        }
        return 0;
    }
    

    @Override
    public void onStop() {
        try {
            if (Logger2.isEnabled()) {
                Logger2.log(3, "AndSensorPro", "stopListenerSensors()", null);
            }
            // A single unregisterListener(this) call drops both sensor registrations.
            this.sensorManager.unregisterListener(this);
            // With the frames nulled, dispatchFrame and the fill step in onSensorChanged skip them
            // until the next onStart.
            gyroFrame = null;
            accFrame = null;
        } catch (Throwable ex) {
            if (Logger2.isEnabled()) {
                Logger2.log("AndSensorPro", "unregisterListener sensor error.", ex);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void handleMessage(Message msg) {
        // 每100ms分发给观察者
        if (msg.what == 1001) {
            // Only frames whose updated flag is set are sent, and each sent frame is cleared
            // afterwards.
            dispatchFrame(accFrame);
            dispatchFrame(gyroFrame);
        }
    }

    private void dispatchFrame(SensorEvent2 frame) {
        if (frame != null && frame.updated) {
            //通知观察者数据已更新
            this.setChanged();
            // setChanged must come first, otherwise notifyObservers delivers nothing.
            this.notifyObservers(frame);
            frame.clear();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // Samples are stamped with wall-clock milliseconds, not the event's own timestamp.
            // These stamps drive both the 100 ms throttle and the frame timestamps that observers
            // see.
            long timeStamp = System.currentTimeMillis();

            String type = null;
            boolean isData = true;
            switch (event.sensor.getType()) {
                case Sensor.TYPE_GYROSCOPE:
                    type = "A_GYRO";
                    this.gyroSamples.addSample(event.values, timeStamp);
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    type = "A_ACC";
                    this.accSamples.addSample(event.values, timeStamp);
                    // Example: with samples at 20 ms spacing, the one at 100 ms after the last
                    // dispatch meets the gap and fires, and the next can fire only at 200 ms or
                    // later.
                    if ((timeStamp - this.lastAccDispatch) >= 100) {
                        this.lastAccDispatch = timeStamp;
                        postMessage(1001, 0L);
                        if (accFrame != null) {
                            // Each frame carries its own window's latest sample time, so the
                            // gyroscope frame can hold an older time than the accelerometer frame.
                            accFrame.set(1, accSamples.getTimestamp(), accSamples.getAverages(), null);
                        }
                        if (gyroFrame != null) {
                            gyroFrame.set(2, gyroSamples.getTimestamp(), gyroSamples.getAverages(), null);
                        }
                    }
                    break;
                default:
                    // Other sensor types are neither averaged nor traced.
                    isData = false;
            }
            
            // Raw values of each event are traced only when sensor logging is allowed and the mode
            // is not MODE_3.
            if (isData && TrackConfig.vdrOptions.isAllowLogVdrSensor() && TrackConfig.defaultMode != TrackConfig.Mode.MODE_3) {            	
            	Tracer.log(type, ArrayFormat.format(event.values, 6, false));
            }
        } catch (Throwable ex) {
            // Catching Throwable keeps a failure on one event from escaping the sensor callback.
            if (Logger2.isEnabled()) {
                Logger2.log("AndSensorPro", "onSensorChanged error.", ex);
            }
        }
    }

    private boolean registerSensor(int sensorType, int samplingPeriodUs,
                                   SensorEventListener listener, Handler handler) {
        try {
            // With no manager, or no default sensor of the type, the method logs the miss and
            // returns false.
            Sensor sensor = this.sensorManager == null ? null
                    : this.sensorManager.getDefaultSensor(sensorType);
            if (sensor != null) {
                this.sensorManager.registerListener(listener, sensor,
                        samplingPeriodUs, handler);
                return true;
            }

            if (Logger2.isEnabled()) {
                Logger2.log("AndSensorPro", "has no sensor[" + sensorType + "].");
            }
            if (TrackConfig.vdrOptions.isAllowLogVdrSensor()) {
                Tracer.log("LOG", "has no sensor[" + sensorType + "].");
            }
            return false;

        } catch (Throwable ex) {
            if (Logger2.isEnabled()) {
                Logger2.log("AndSensorPro", "register sensor[" + sensorType + "] error.", ex);
            }
        }
        // Reached only after an exception during lookup or registration.
        return false;
    }


}
