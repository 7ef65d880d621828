/*
 * Wraps the device orientation sensor so that one callback receives its readings. The sensor
 * manager and the sensor are looked up lazily, on the first call to registerEventListener. That
 * call subscribes the shared listener at the UI delay rate. The listener forwards each event to
 * whichever callback was set last, and unRegisterEventListener detaches it again.
 */
package com.tencent.easyearn.camera.activity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class DirectionSensor(val ctx: Context) {

    private val sensorManager by lazy {
        ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    private val mSensorOrientation by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)
    }

    private val mSensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Events that arrive before any callback has been set are dropped.
            customCallBack?.sensorChanged(event)
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

    }

    fun registerEventListener(){
        sensorManager.registerListener(mSensorEventListener,mSensorOrientation,SensorManager.SENSOR_DELAY_UI)
    }

    fun unRegisterEventListener() = sensorManager.unregisterListener(mSensorEventListener)

    private var customCallBack:SensorChangeCallBack? = null
    interface SensorChangeCallBack {
        fun sensorChanged(event: SensorEvent)
    }

    fun setSensorChangerCallback(callback: SensorChangeCallBack) {
        customCallBack = callback
    }
}
