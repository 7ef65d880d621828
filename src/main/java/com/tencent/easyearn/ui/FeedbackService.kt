package com.tencent.easyearn.ui

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.ReportMsg
import com.tencent.easyearn.util.feedback.ReportMsgRepo

class FeedbackService {
    private var mHandler: Handler? = null
    private val handlerThread by lazy { HandlerThread("feedback_handler") }

    init {
        handlerThread.start()
        mHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_FEEDBACK_NOTIFY) {
                    if (ReportMsgRepo.queryCount() >= FeedBack.userConfigInfo.upload_line) {
                        var list: List<ReportMsg>? = null
                        if (NetworkUtil.isNetworkAvailable()) {
                            list = ReportMsgRepo.queryAll()
                            if (list != null) {
                                FeedBack.report(list, object : FeedBack.FeedbackResult {
                                    override fun onResult(isSuc: Boolean) {
                                        if (isSuc) {
                                            ReportMsgRepo.delete(list)
                                        }
                                    }
                                })
                            }
                        }
                    }
                    mHandler?.sendEmptyMessageDelayed(
                        MSG_FEEDBACK_NOTIFY,
                        FeedBack.userConfigInfo.interval_check_time.toLong()
                    )
                }
            }
        }

    }

    fun startReport() {
        mHandler?.sendEmptyMessageDelayed(
            MSG_FEEDBACK_NOTIFY,
            FeedBack.userConfigInfo.interval_check_time.toLong()
        )
    }

    fun stopReport() {
        mHandler?.removeMessages(MSG_FEEDBACK_NOTIFY)
        mHandler = null
        handlerThread.quit()
    }

    companion object {
        const val MSG_FEEDBACK_NOTIFY = 4567
    }
}
