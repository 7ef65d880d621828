/*
 * Base for camera controllers that keeps the latest azimuth, pitch and roll from a
 * CPMyOrientationSensorManager, plus when they arrived. start obtains the manager for the
 * activity, registers this object as its listener and starts it. stop reverses that, and
 * subclasses read the public fields.
 */
package com.tencent.easyearn.route.new_utils;

import android.app.Activity;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.tencent.easyearn.route.new_utils.orientation.CPMyOrientationSensorManager;

public abstract class AbstractCameraControllerManager implements CPMyOrientationSensorManager.DirectionSensorListener {

	public Activity activity = null;
	public Handler handler = null;
	public boolean listening = false;
	public SurfaceHolder surfaceHolder;
	/**
	 * All three stay 0 until the first onDirectionChanged call.
	 */
	public int pitch,roll,azimuth;
	private CPMyOrientationSensorManager sensorManager;
	
	public int screenRotation;
	public int deviceRotation;
	public int cameraOrientation;
	
	public long lastUpdateTime;
	
	public AbstractCameraControllerManager(Activity activity, Handler handler, SurfaceHolder surfaceHolder) {
		this.activity = activity;
		this.handler = handler;
		this.surfaceHolder = surfaceHolder;
	}
	
	public void start() {
		sensorManager = CPMyOrientationSensorManager.getInstance(this.activity);
		sensorManager.setListener(this);
		sensorManager.start();
	}

	/**
	 * Stores the latest orientation reading and the time it arrived.
	 */
	@Override
	public void onDirectionChanged(int azimuth, int pitch, int roll) {
		this.azimuth = azimuth;
		this.pitch = pitch;
		this.roll = roll;
		// Stamped in System.currentTimeMillis units, so any age check must use the same clock.
		lastUpdateTime = System.currentTimeMillis();
	}

	public void stop() {
		// Null when stop runs before start, so this guard makes that call a no-op.
		if (sensorManager != null) {
			sensorManager.stop();
			sensorManager.setListener((CPMyOrientationSensorManager.DirectionSensorListener)null);
		}
	}
	
	
}
