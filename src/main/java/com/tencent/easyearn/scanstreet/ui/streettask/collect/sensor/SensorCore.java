/*
 * Feeds orientation-sensor readings into a SensorDataHandler and returns their averaged azimuth,
 * pitch and roll. start registers the listener at UI rate and stop unregisters it. Each
 * getSensorValues call consumes the samples it averages, so it reports on readings that arrived
 * since the previous call.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.collect.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorCore {

	private SensorManager sensorManager = null;
	private Sensor sensor = null;
	private SensorDataHandler dataHandler;

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent sensorEvent) {
			// Readings that arrive while getAverage is running are dropped instead of being added
			// to the buffer being drained.
			if(!dataHandler.collecting) {
				// Copies the three values so the buffer holds its own array, independent of the
				// event object.
				float[] event = new float[3];
				event[0] = sensorEvent.values[0];
				event[1] = sensorEvent.values[1];
				event[2] = sensorEvent.values[2];
				dataHandler.addSample(event);
			}
		}
		@Override
		public void onAccuracyChanged(Sensor sensor, int i) {

		}
	};
	public SensorCore(Context context) {
		dataHandler = new SensorDataHandler(context);
		sensorManager = (SensorManager)context.getSystemService(context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public void start() {
		sensorManager.registerListener(sensorListener,sensor,SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		sensorManager.unregisterListener(sensorListener);
	}

	public float[] getSensorValues() {
		return dataHandler.getAverage();
	}
}
