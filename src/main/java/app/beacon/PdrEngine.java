/*
 * Runs pedestrian dead reckoning with four motion sensors and a native library, all driven through
 * one Handler. The constructor checks that the sensors exist and can set up a timestamped native
 * log file. startSensors registers PdrHandler as the listener, and it keeps only the newest event
 * for each sensor type. Messages 4004 start two self-rescheduling loops: 4001 every 40 ms and 4003
 * every second. 4005 to 4007 forward location fixes, route lines and route points, and 4002 stops
 * everything and quits the thread. Results go back through pdrListener as DrResult objects, and
 * the 30-second age of lastLocation decides whether a new native position is accepted.
 */
package app.beacon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.tencentmap.lbssdk.service.TencentDrNativeProxy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PdrEngine {

	private static final String TAG = PdrEngine.class.getSimpleName();

	public PdrHandler handler;

	/**
	 * Engine status
	 */
	public boolean started = false;
	/**
	 * Set to false when there is no SensorManager, when any of the four sensors is missing, or
	 * when the constructor throws.
	 */
	public boolean available = true;
	public WbNaviDr.NaviListener pdrListener;

	public SensorManager sensorManager;
	public ArChecker deviceInfo;
	/**
	 * Latest location fix. Message 4003 compares its time with the current time to decide whether
	 * a new native position is accepted.
	 */
	public Location lastLocation;

	public PdrEngine(Context context) {

		try {
			this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			this.deviceInfo = ArChecker.getInstance(context);


			if (this.sensorManager == null) {
				this.available = false;
				return;
			}

			Sensor rotationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			Sensor accelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			Sensor compassSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			if (rotationSensor == null || accelSensor == null || gyroSensor == null || compassSensor == null)
				this.available = false;

			if (PdrConfig.nativeLogEnabled) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
				File dataDir = context.getExternalFilesDir(null);
				if (!dataDir.exists()) {
					dataDir.mkdirs();
				}
				File appDataDir = new File(dataDir, "pbdr");
				if (!appDataDir.exists()) {
					appDataDir.mkdirs();
				}
				// The log file is named pdr_nlog_ plus the current time in yyyyMMdd_HHmmss, inside
				// the pbdr folder of the app's external files directory.
				TencentDrNativeProxy.g(new StringBuilder().append(appDataDir.getAbsolutePath()).append(File.separator).append("pdr_nlog_").append(sdf.format(new Date())).toString(), true);
			}
		} catch (Throwable th) {
			this.available = false;
		}
	}

	public static final class PdrHandler extends Handler implements SensorEventListener, DirectionProvider {
		/**
		 * Newest event for each sensor type, keyed by the type constant. It is written from sensor
		 * callbacks and cleared by 4002, so both lock on it.
		 */
		private final SparseArray<SensorEvent> sensorEvents = new SparseArray<>();

		private float[] rotationMatrix = new float[16];
		private float[] outMatrix = new float[16];
		/**
		 * Last native position that passed the range checks. It is reported again on each 4003
		 * tick until replaced, and reset by 4002.
		 */
		private double[] lastPdrPosition = null;

		/**
		 * A weak reference, so the handler and its looper do not keep the engine reachable. Each
		 * use checks get() for null.
		 */
		private WeakReference<PdrEngine> engineRef;

		public PdrHandler(Looper looper, PdrEngine engine) {
			super(looper);
			this.engineRef = new WeakReference<>(engine);
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
				// feed the latest sensor samples to native every 40 ms
				case 4001:
					// Removing any pending 4001 first keeps a single copy of the loop queued, even
					// if 4004 is sent twice. The rate is 40 ms, or 25 times a second.
					this.removeMessages(4001);
					this.sendEmptyMessageDelayed(4001, 40L);
					SensorEvent gyroEv = this.sensorEvents.get(Sensor.TYPE_GYROSCOPE);
					SensorEvent accelEv = this.sensorEvents.get(Sensor.TYPE_ACCELEROMETER);
					SensorEvent geoEv = this.sensorEvents.get(Sensor.TYPE_MAGNETIC_FIELD);
					SensorEvent grEv = this.sensorEvents.get(Sensor.TYPE_ROTATION_VECTOR);

					float[] compoutAngle = DirectionSensor.getInstance().orientationAngles;

					// Nothing is forwarded until every one of the four sensor types has reported
					// at least once and the engine is marked started. The loop keeps ticking
					// anyway.
					if (gyroEv != null && accelEv != null && geoEv != null && grEv != null && this.engineRef != null && this.engineRef.get() != null && this.engineRef.get().started) {
						TencentDrNativeProxy.a(accelEv.timestamp, accelEv.values[0], accelEv.values[1], accelEv.values[2],
								gyroEv.timestamp, gyroEv.values[0], gyroEv.values[1], gyroEv.values[2],
								geoEv.timestamp, geoEv.values[0], geoEv.values[1], geoEv.values[2],
								grEv.timestamp, compoutAngle[0], compoutAngle[1], compoutAngle[2]
						);
					}
					break;
				// stop and release
				case 4002:
					TencentDrNativeProxy.e();
					synchronized (this.sensorEvents) {
						this.sensorEvents.clear();
					}
					this.lastPdrPosition = null;
					// Removing every pending message ends the 4001 and 4003 loops, which would
					// otherwise queue themselves again.
					this.removeCallbacksAndMessages(null);
					ThreadUtil.quit("tc_pdr_thread");
					break;
				// poll the native position every second and report it
				case 4003:
					double[] pdrPosition = TencentDrNativeProxy.gp();
					if (this.engineRef != null && this.engineRef.get() != null && this.engineRef.get().lastLocation != null) {
						Location location = this.engineRef.get().lastLocation;
						boolean useLongTimeDr = ConfigManager.getInstance().getBoolean("use_wb_long_time_dr");
						// True when the last fix is more than 30 s old. For example, with a fix 45
						// s old and use_wb_long_time_dr off, the new native position is ignored
						// and the previous one is reported again.
						boolean isNeedDr = (System.currentTimeMillis() - location.getTime()) > 30 * 1000;

						if (!(isNeedDr && !useLongTimeDr)) {
							// Layout used here: index 0 is a time, 1 and 2 are latitude and
							// longitude. Latitude must be inside (-90, 90) and longitude inside
							// (-180, 180), and neither may be exactly zero.
							boolean validPosition = pdrPosition != null

									&& (pdrPosition[1] > -90.0D && pdrPosition[1] < 90.0D)
									&& (pdrPosition[2] > -180.0D && pdrPosition[2] < 180.0D)
									&& (pdrPosition[1] != 0.0 && pdrPosition[2] != 0.0);
							if (validPosition && pdrPosition != null) {
								this.lastPdrPosition = pdrPosition;
							}
						}


						// Indexes 0 to 3, 5 and 6 are read, so at least seven values are required.
						// Index 4 is not used.
						if (this.lastPdrPosition != null && this.lastPdrPosition.length >= 7) {
							if (this.engineRef != null && this.engineRef.get() != null && this.engineRef.get().pdrListener != null) {
								this.engineRef.get().pdrListener.onResult(new DrResult(this.lastPdrPosition[1], this.lastPdrPosition[2], (long) this.lastPdrPosition[0], this.lastPdrPosition[3], this.lastPdrPosition[5], this.lastPdrPosition[6]));
							}
						}
					}
					// Rescheduled on every tick, even when there is no engine or no fix yet, so
					// only 4002 stops this loop.
					this.sendEmptyMessageDelayed(4003, 1000);
					break;
				// start native processing and the polling loops
				case 4004:
					TencentDrNativeProxy.s();
					FileUtil2.sendEmptyMessageDelayed(this, 4001, 0L);
					FileUtil2.sendEmptyMessageDelayed(this, 4003, 1000L);
					break;
				// pass a location fix to native
				case 4005:
					Location location = message.obj != null ? (Location) message.obj : null;
					if (location != null) {
						// Both times are converted to seconds as doubles, so a fix time of 1500 ms
						// becomes 1.5.
						double fixTime = (double) System.currentTimeMillis() / 1000;
						double locTime = (double) location.getTime() / 1000;
						double lat = location.getLatitude();
						double lon = location.getLongitude();
						// A missing accuracy, altitude, speed or bearing is sent as 9999.0. The
						// call passes altitude before accuracy.
						double acc = location.hasAccuracy() ? (double) location.getAccuracy() : 9999.0;
						double alt = location.hasAltitude() ? location.getAltitude() : 9999.0;
						double speed = location.hasSpeed() ? (double) location.getSpeed() : 9999.0;
						double bearing = location.hasBearing() ? (double) location.getBearing() : 9999.0;
						TencentDrNativeProxy.sg(fixTime, locTime, lat, lon, alt, acc, speed, bearing);
					}
					break;
				// pass a navigation line to native
				case 4006:
					ArrayList<GeoPoint2> points = null;
					if (message.obj != null) {
						points = (ArrayList<GeoPoint2>) message.obj;
					}
					if (points != null) {
						// arg1 is passed through unchanged as the second argument of the native
						// call.
						int viaCount = message.arg1;
						// Flattens the points into rows of [latitude, longitude], one row per
						// point.
						double[][] datas = new double[points.size()][2];
						for (int i = 0; i < points.size(); i++) {
							datas[i][0] = points.get(i).latitude;
							datas[i][1] = points.get(i).longitude;
						}
						Logger2.log(4, TAG, "send navi line to native: " + points.size() + " type:" + viaCount, null);
						TencentDrNativeProxy.sr(datas, viaCount);
					}
					break;
				// pass a navigation point to native
				case 4007:
					NavPoint p = null;
					if (message.obj != null) {
						p = (NavPoint) message.obj;
					}
					if (p != null) {
						TencentDrNativeProxy.ss(p.getRouteIndex(), p.getPointOrder());
					}
					break;
				default:
					break;
			}
		}

		@Override
		public final void onSensorChanged(SensorEvent event) {
			synchronized (sensorEvents) {
				// Overwrites the sensor timestamp with wall-clock milliseconds, so 4001 passes
				// times on the same base as System.currentTimeMillis.
				event.timestamp = System.currentTimeMillis();
				sensorEvents.put(event.sensor.getType(), event);
			}
		}

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public final void onArData(NavPoint point) {
			// Posts the point as 4007, so the native call runs on the handler's thread and not the
			// caller's.
			FileUtil2.sendMessage(this, 4007, 0, 0, point);
		}
	}

	/**
	 * Registers the handler for all four sensors at 10000 µs, about 100 Hz. Returns true only if
	 * every registration succeeds. Any throwable, including a null sensorManager, gives false.
	 */
	public final boolean startSensors() {
		try {
			boolean rotationRegistered = this.sensorManager.registerListener(this.handler, this.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), 10000);
			boolean accelRegistered = this.sensorManager.registerListener(this.handler, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 10000);
			boolean gyroRegistered = this.sensorManager.registerListener(this.handler, this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), 10000);
			boolean compassRegistered = this.sensorManager.registerListener(this.handler, this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), 10000);
			if (rotationRegistered && accelRegistered && gyroRegistered && compassRegistered) {
				return true;
			}
		} catch (Throwable e) {
		}
		return false;
	}
}
