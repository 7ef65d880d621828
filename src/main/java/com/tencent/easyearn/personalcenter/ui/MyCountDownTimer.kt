/*
 * Counts down on a TextView, showing the remaining seconds and blocking clicks, then shows the
 * retry text and makes the view clickable again.
 */
package com.tencent.easyearn.personalcenter.ui

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

import com.tencent.easyearn.personalcenter.R

class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long,private val timerView:TextView,private val ctx: Context) : CountDownTimer(millisInFuture, countDownInterval){
    override fun onFinish() {
        timerView.text = ctx.getString(R.string.app_phone_varify_retry)
        timerView.isClickable = true
    }

    override fun onTick(millisUntilFinished: Long) {
        timerView.isClickable = false
        // Integer division drops fractions; for example, 59999 ms shows 59 seconds.
        timerView.text = ctx.getString(R.string.verify_time_sec, millisUntilFinished / 1000)
    }
}
