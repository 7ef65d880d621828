/*
 * detectCompass looks up the magnetic sensor once. If it is present, a lifecycle observer
 * registers the listener on resume and removes it on pause and destroy. The listener uses only
 * accuracy callbacks. hintShown, shared by both, limits the calibration toast to one per resumed
 * period.
 */
package com.tencent.easyearn.util.delegate

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.easyearn.common.util.ToastUtil

/**
 * Watches the magnetic sensor while the activity is resumed: tells the user when the device has
 * no compass, and asks once per resume for a calibration when the sensor reports low accuracy
 * (the directions stored with the pictures come from it).
 */
class CompassDetectDelegateImpl : CompassDetectDelegate {

    private var sensorManager: SensorManager? = null
    /**
     * Reset to false on every ON_RESUME, so each new visit can show the hint again.
     */
    private var hintShown = false

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            if (!hintShown && (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE
                        || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW)) {
                hintShown = true
                ToastUtil.toastStr("指南针精度较低，请将手机画8字校准")
            }
        }
    }

    override fun detectCompass(activity: FragmentActivity) {
        val manager = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = manager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        // With no sensor, the toast shows and no observer is added, so sensorManager stays null.
        if (sensor == null) {
            ToastUtil.toastStr("当前设备没有指南针，拍摄方向可能不准确")
            return
        }
        sensorManager = manager
        // An observer added to a lifecycle that is already resumed receives the missed events at
        // once, so the listener registers even when this is called late.
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        hintShown = false
                        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
                    }
                    Lifecycle.Event.ON_PAUSE -> manager.unregisterListener(listener)
                    Lifecycle.Event.ON_DESTROY -> {
                        // Unregisters again in case no pause came first, then detaches the
                        // observer from the finished lifecycle.
                        manager.unregisterListener(listener)
                        source.lifecycle.removeObserver(this)
                    }
                    else -> {
                    }
                }
            }
        })
    }
}
