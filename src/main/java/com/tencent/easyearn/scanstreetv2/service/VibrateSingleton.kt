/*
 * Wraps the system vibrator in one shared object. Every start overload first cancels any running
 * vibration, then starts its own one-shot, effect or pattern vibration.
 */
package com.tencent.easyearn.scanstreetv2.service

import android.app.Service
import android.media.AudioAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log

import com.tencent.easyearn.common.util.Constants

import kotlin.jvm.JvmStatic

/**
 * 振动单例
 */
object VibrateSingleton {
    private val TAG = "VibrateSingleton"

    /**
     * Fetched once, when the object is first used, from the application context held in
     * Constants.APP.
     */
    private val mVibrator:Vibrator = Constants.APP.getSystemService(Service.VIBRATOR_SERVICE) as Vibrator

    @JvmStatic
    @JvmOverloads
    fun startVibrate(time:Long = 500) {
        checkVibrateGoing()
        mVibrator.vibrate(time)
    }

    @JvmStatic
    fun startVibrate(milliseconds: Long, attributes: AudioAttributes) {
        checkVibrateGoing()
        try {
            // createOneShot throws IllegalArgumentException for a non-positive duration, and that
            // exception is logged and swallowed; the delegated overload cancels once more before
            // vibrating.
            startVibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE), attributes)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Failed to create VibrationEffect", e)
        }
    }

    @JvmStatic
    fun startVibrate(effect: VibrationEffect, attributes: AudioAttributes) {
        checkVibrateGoing()
        try {
            mVibrator.vibrate(effect, attributes)
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Failed to create VibrationEffect", e)
        }
    }

    @JvmStatic
    fun startVibrate(pattern: LongArray = longArrayOf(1000, 1000, 2000, 50), repeated :Int = -1) {
        checkVibrateGoing()
        mVibrator.vibrate(pattern, repeated)
    }

    // 停止正在进行的振动
    fun checkVibrateGoing() {
        if (mVibrator.hasVibrator()) {
            mVibrator.cancel()
        }
    }
}
