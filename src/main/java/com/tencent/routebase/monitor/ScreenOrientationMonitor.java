/*
 * Classifies how the phone is held from the latest accelerometer reading.
 * startScreenOrientationMonitor registers this object for accelerometer events. onSensorChanged
 * stores the x, y and z values in fields, and getScreenOrientation compares those stored values
 * against gravity whenever it is called. stopScreenOrientationMonitor uses the sensor manager that
 * start fetches, so start must run first.
 */
package com.tencent.routebase.monitor;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ScreenOrientationMonitor implements SensorEventListener {
	private Context mContext;
	private final float EARTHg = 9.8f; //重力加速度
	private final float ACCURACYg = 3.5f; //重力加速度方向误差
	private float ax, ay, az; //x y z三个方向的加速度
	private SensorManager mSensorMan;
	
	public enum PhoneOrientation{
		SCREEN_HORIZONTAL_UP_Z_POSITIVE_g, //水平向上 z轴正半轴
		SCREEN_HORIZONTAL_DOWN_Z_NEGATIVE_g, ////水平向下 z轴负半轴
		SCREEN_PORTRAIT_UP_Y_POSITIVE_g, ////垂直向上 y轴正半轴
		SCREEN_PORTRAIT_DOWNY_Y_NEGATIVE_g,////垂直向下 y轴负半轴
		SCREEN_LANDSCAPE_UP_X_POSITIVE_g,////水平向左 X轴正半轴
		SCREEN_LANDSCAPE_DOWN_X_NEGATIVE_g,////水平向右 X轴负半轴
		SCREEN_OTHER_MIX_XYZ,////其它三个轴混合重力加速度
		SCREEN_UNKNOW, ////表明加速度还没获取
	
	};
	
	public ScreenOrientationMonitor(Context context) {
		mContext = context;
	}
	
	public void startScreenOrientationMonitor() {
		mSensorMan = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// Readings arrive at the normal sensor rate and overwrite ax, ay and az in
		// onSensorChanged.
		mSensorMan.registerListener(this, mSensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public void stopScreenOrientationMonitor() {
		 mSensorMan.unregisterListener(this);
	}
	
	public PhoneOrientation getScreenOrientation() {	
		PhoneOrientation phoneOrientation = PhoneOrientation.SCREEN_UNKNOW;
		// Each value is how far an axis magnitude lies from gravity, so ax = -8.0 gives |8.0 -
		// 9.8| = 1.8.
		float g_x = Math.abs(Math.abs(ax) - EARTHg);
		float g_y = Math.abs(Math.abs(ay) - EARTHg);
		float g_z = Math.abs(Math.abs(az) - EARTHg);
		// Axes are tested in the order z, y, x, and the first match wins. An axis matches when its
		// sign is clear of ±0.1 and it lies within ACCURACYg of gravity, so az = 9.0 gives g_z =
		// 0.8 and means face up.
		if ((az > 0.1f) && (g_z <= ACCURACYg) ) { //phone 水平，手机屏幕朝上z轴正半轴
			phoneOrientation = PhoneOrientation.SCREEN_HORIZONTAL_UP_Z_POSITIVE_g;
		}else if ((az < -0.1f) && (g_z <=  ACCURACYg) ) { //phone 水平，手机屏幕朝下z轴负半轴
			phoneOrientation = PhoneOrientation.SCREEN_HORIZONTAL_DOWN_Z_NEGATIVE_g;
		}else if ((ay > 0.1f) && (g_y <=  ACCURACYg) ) { //phone 水平，手机垂直向上y轴正半轴
			phoneOrientation = PhoneOrientation.SCREEN_PORTRAIT_UP_Y_POSITIVE_g;
		}else if ((ay < -0.1f) && (g_y <=  ACCURACYg) ) { //phone 水平，手机垂直向下y轴负半轴
			phoneOrientation = PhoneOrientation.SCREEN_PORTRAIT_DOWNY_Y_NEGATIVE_g;
		}else if ((ax > 0.1f) && (g_x <= 1.5f*ACCURACYg)) { //phone 水平，手机水平向左x轴正半轴
			phoneOrientation = PhoneOrientation.SCREEN_LANDSCAPE_UP_X_POSITIVE_g;
		}else if ((ax < -0.1f) && (g_x <=  ACCURACYg) ) { //phone 水平，手机水平向右x轴负半轴
			phoneOrientation = PhoneOrientation.SCREEN_LANDSCAPE_DOWN_X_NEGATIVE_g;
		}else {
			phoneOrientation = PhoneOrientation.SCREEN_OTHER_MIX_XYZ;
		}
		return phoneOrientation;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
		
	@Override
	public void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		if(Sensor.TYPE_ACCELEROMETER != type)
			return;
		float[] values = event.values;//获取三个方向值
		ax = values[0];
		ay = values[1];
		az = values[2];	
	}
	
	private boolean isScreenPORTRAIT(){
		return (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
	}
}
