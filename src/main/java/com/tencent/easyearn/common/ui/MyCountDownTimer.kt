/*
 * Counts down on a TextView, blocking clicks on every tick, then restores the label and
 * clickability when it finishes. Integer division truncates, so 59,400 ms shows "59 秒".
 */
package com.tencent.easyearn.common.ui

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

class MyCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val timerView: TextView,
    private val ctx: Context
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        timerView.text = "重新获取"
        timerView.isClickable = true
    }

    override fun onTick(millisUntilFinished: Long) {
        timerView.isClickable = false
        timerView.text = "${millisUntilFinished / 1000} 秒"
    }

}
