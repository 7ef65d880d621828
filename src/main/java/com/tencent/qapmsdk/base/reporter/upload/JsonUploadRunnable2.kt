/*
 * Sends one report's JSON params as a gzip-compressed HTTP body and retries through a Handler when
 * the upload fails. run() checks the report switch, reads the "plugin" id and may let a custom
 * listener add dimension fields before it writes the body and reads the response. Success or final
 * failure goes to the optional callback. A retry posts this same runnable again after a delay and
 * uses up the counter read through retryCount() and set through setRetryCounter(). attachBlameInfo
 * changes params in place, so a retry sends them with those fields already set.
 */
package com.tencent.qapmsdk.base.reporter.upload

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.blame.CustomMeta
import com.tencent.qapmsdk.base.blame.IssueDetails
import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.listener.Listeners
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.reporter.proxy.ReportSwitchProxy
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.base.reporter.upload.data.ReportResult
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.network.ReportCallbacks
import com.tencent.qapmsdk.common.util.FileUtils2
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.zip.GZIPOutputStream

/**
 * The handler only receives retries, so run() can execute several times on one instance with the
 * same report.
 */
class JsonUploadRunnable2(url: URL, resultObject: ReportResult, listener: ReportCallbacks.UploadCallback?, handler: Handler) : BaseReporter(),
    Runnable {
    private val url_: URL = url
    private val resultObject_: ReportResult = resultObject
    private val listener_: ReportCallbacks.UploadCallback? = listener
    private val retryHandler_: Handler = handler

    override fun run() {
        //配置了 PURE_QAPM 且没有 token 时，由上报开关决定是否继续
        if (SDKConfig.PURE_QAPM && TextUtils.isEmpty(BaseInfo.token) && !ReportSwitchProxy.getInstance().isSwitchOn(BaseInfo.appMeta.appId, true)) {
            // The report is dropped without calling the listener.
            return
        }

        //==================================================================================//
        //check post has plugin info
        //==================================================================================//
        var plugin = 0
        try {
            // A missing or non-int "plugin" makes getInt throw, and the report is then dropped
            // with no callback and no retry.
            plugin = resultObject_.params.getInt("plugin")
        } catch (e: Exception) {
            Logger.INSTANCE.w(
                TAG,
                "get plugin from params may be fail, this report will be lose, " + e.message
            )
            return
        }

        val reqProperty = HashMap<String, String>()
        reqProperty["Content-Type"] = "application/x-gzip"

        reqProperty["Content-Encoding"] = "gzip"
        reqProperty["Authorize"] = BaseInfo.token
        // This runs before the log line and serialization, so the dimension fields from the custom
        // listener are both logged and sent.
        attachBlameInfo()
        Logger.INSTANCE.i(TAG,"[qapm_report] json url: $url_ jsonObj: ${resultObject_.params}")
        // If getHttpConnection returns null, nothing is sent, no callback is made and no retry is
        // scheduled.
        val httpConnection = getHttpConnection(reqProperty, url_)
        if (httpConnection != null) {
            try {
                val outputStream = GZIPOutputStream(DataOutputStream(httpConnection.getOutputStream()))
                outputStream.use {
                    outputStream.write(resultObject_.params.toString().toByteArray(Charset.forName("utf-8")))
                    // finish() writes the gzip trailer before use closes the stream, so the server
                    // gets a complete body before the response is read.
                    outputStream.finish()
                }
                var httpRspStr: String = FileUtils2.readStream(BufferedInputStream(httpConnection.inputStream), 8192)
                Logger.INSTANCE.i(TAG,"[qapm_report]$httpRspStr")
                //解析response,处理错误码
                val tagServer = resultObject_.params.getInt("plugin")

                handleUploadErr(tagServer, httpRspStr, false)

                if (isReportSuccess(httpRspStr, false)) {
                    Logger.INSTANCE.i(TAG,"[plugin::$plugin] report success")

                    listener_?.onSuccess(HttpURLConnection.HTTP_OK, resultObject_.reportId)
                } else {

                    // The server rejected the report. While retries remain, the delay is 2 plus
                    // random times 5, truncated to whole seconds. For example, 0.73 gives 5.65,
                    // which becomes 5 and then 5000 ms.
                    if (retryCount() > 0) {
                        // whole seconds between 2 and 6
                        scheduleRetry((2 + Math.random() * 5).toLong() * 1000)
                    } else {
                        Logger.INSTANCE.i(TAG,"[plugin::$plugin] report failed")

                        // This is the last attempt, so the error handling also gets the HTTP
                        // status code and the request info.
                        handleRspErr(resultObject_.params.getInt("plugin"),(httpConnection.getResponseCode()),httpRspStr, resultObject_.requestInfo)

                        listener_?.onFailure(700, httpRspStr, resultObject_.reportId)
                    }
                }
            } catch (outOfMemoryError: OutOfMemoryError) {
                // no more retries
                setRetryCounter(0)
                try {
                    // This failure passes 0 as the report id, not resultObject_.reportId.
                    listener_?.onFailure(600, "OutOfMemoryError", 0)
                    Logger.INSTANCE.exception(TAG, outOfMemoryError.toString() + ": param is " + resultObject_.params.toString() + " \n", outOfMemoryError)
                } catch (e: Exception) {
                    Logger.INSTANCE.exception(TAG, e.toString() + ": param is " + resultObject_.params.toString() + " \n", e)
                } catch (e: OutOfMemoryError) {
                    Logger.INSTANCE.exception(TAG, e.toString() + ": param is " + resultObject_.params.toString() + " \n", e)
                }
            } catch (exception: Exception) {
                Logger.INSTANCE.i(TAG,"[plugin::$plugin] report failed, $exception")
                Logger.INSTANCE.exception(TAG, exception.toString() + ": param is " + resultObject_.params.toString() + " \n", exception)
                // This waits 1800000 ms, which is 30 minutes. If no retries remain, scheduleRetry
                // does nothing and no failure callback is made.
                scheduleRetry(1800000L)
            } catch (throwable: Throwable) {
                Logger.INSTANCE.i(TAG,"[plugin::$plugin] report failed, $throwable")
                // Other throwables zero the counter and reach no callback.
                Logger.INSTANCE.exception(TAG, throwable.toString() + ": param is " + resultObject_.params.toString() + " \n", throwable)
                // no more retries
                setRetryCounter(0)
            } finally {
                try {
                    // This runs on every path, including after a retry is scheduled; the reposted
                    // run() opens a new connection.
                    httpConnection.disconnect()
                } catch (e: Exception) {
                    Logger.INSTANCE.exception(TAG, "fail to disconnect, ignore", e)
                }
            }
        }

    }

    companion object {
        private const val TAG: String = "QAPM_base_JsonUploadRunnable"
    }

    /**
     * The counter is decremented before posting, so the number of reruns never exceeds the count
     * set when this is called.
     */
    private fun scheduleRetry(delay: Long) {
        if (retryCount() > 0) {
            setRetryCounter(retryCount() - 1)
            retryHandler_.postDelayed(this@JsonUploadRunnable2, delay)
        }
    }

    private fun attachBlameInfo() {
        //add callback info
        try {
            var customMeta: CustomMeta
            if (Listeners.customSetListener != null) {
                val jsonObject = resultObject_.params
                // Dimensions are only added for reports whose plugin equals
                // GlobalConfig.Plugin.pluginId, and only when a customSetListener is registered.
                if (jsonObject.getInt("plugin") == GlobalConfig.Plugin.pluginId) {


                    val oper = jsonObject.getString("stage")
                    val stacks = ArrayList<String>()
                    val stackStrs = jsonObject.getString("stack")
                    // This drops the first and last character and splits on commas, so "[a, b]"
                    // becomes "a" and " b" with the leading space kept. An empty "stack" makes
                    // substring throw.
                    val infos = stackStrs.substring(1, stackStrs.length - 1)
                    val infoList = infos.split(",").toTypedArray()

                    for (stack in infoList) {
                        stacks.add(stack)
                    }

                    val issueDetails = IssueDetails(GlobalConfig.Plugin.issueType, oper, stacks)

                    customMeta = Listeners.customSetListener!!.onCustomFieldSet(issueDetails)
                    // These values go into params itself, so they stay there for every retry.
                    jsonObject.put("dimension1", customMeta.firstCustomField)
                    jsonObject.put("dimension2", customMeta.secondCustomField)

                }
            }
        } catch (e: Exception) {

            // Any failure here only logs, and the upload continues without the dimension fields.
            Logger.INSTANCE.e("failed to get blame info!")

        }

    }
}
