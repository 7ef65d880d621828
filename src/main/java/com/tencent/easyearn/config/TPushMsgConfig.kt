/*
 * Connects push messages to log upload. init registers a listener with TMessenger for the
 * main-process log ID, and each matching push calls uploadLocalLogs. That method asks
 * LogUploadControl to upload the "log" folder under the app's external files directory. Results
 * are delivered on the main thread as toasts.
 */
package com.tencent.easyearn.config

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.log.LogID
import com.tencent.easyearn.messenger.TMessenger
import com.tencent.easyearn.personalcenter.logic.upload.LogUploadControl
import com.tencent.easyearn.personalcenter.logic.upload.UploadResult
import com.tencent.easyearn.tpush.OnMessageReceivedListener
import com.tencent.easyearn.tpush.TPushMessage
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * tps 消息初始化
 */
object TPushMsgConfig {

    val logger: Logger = LoggerFactory.getLogger(TPushMsgConfig::class.java.simpleName)

    @JvmStatic
    fun init() {
        // 注册主进程log接受器
        TMessenger.addOnMessageReceivedListener(LogID.MAIN_LOG.id, object : OnMessageReceivedListener {
            override fun onMessageReceived(tPushMessage: TPushMessage) {
                logger.debug("receive msg from push and upload local logs")
                uploadLocalLogs()
            }
        })
    }

    fun uploadLocalLogs() {
        val logUploadControl = LogUploadControl.instance()
        // The upload is subscribed on the IO scheduler so that file reading and uploading stay off
        // the main thread. Results are observed on the main thread because ToastUtil shows UI.
        logUploadControl.uploadDir(Constants.APP.getExternalFilesDir(null).toString() + "/log")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UploadResult>() {
                    override fun onCompleted() {
                        // Runs once the stream ends without error, whatever individual results
                        // onNext saw before.
                        ToastUtil.toastStr("全部日志文件上传成功")
                    }

                    override fun onError(e: Throwable) {
                        ToastUtil.toastStr("日志上传失败:" + e)
                    }

                    // Called once per UploadResult. A failed item toasts its result text, but this
                    // subscriber does not cancel, so later items still upload.
                    override fun onNext(uploadResult: UploadResult) {
                        if (!uploadResult.success) {
                            ToastUtil.toastStr("日志上传失败:" + uploadResult.result)
                        }
                    }
                })
    }

}
