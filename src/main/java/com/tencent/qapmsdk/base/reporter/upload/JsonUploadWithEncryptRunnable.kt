/*
 * Uploads one report's JSON parameters to a server in encrypted form and reports the outcome
 * through the optional callback. It reads the plugin id, lets a custom listener add blame fields,
 * then compresses and encrypts the parameters and sends the encrypted bytes, with the IV and key
 * in the query string. When the server does not accept the report, the task re-posts itself on the
 * handler while retryTimes from BaseReporter stays positive. Exceptions schedule a 30-minute
 * retry, while an OutOfMemoryError or any other Throwable stops further retries.
 */
package com.tencent.qapmsdk.base.reporter.upload

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.blame.CustomMeta
import com.tencent.qapmsdk.base.blame.IssueDetails
import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.listener.ListenerManager
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.meta.EncryptedData
import com.tencent.qapmsdk.base.reporter.proxy.ReportSwitchProxy
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.base.reporter.upload.result.ReportResult
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.network.callback.UploadCallback
import com.tencent.qapmsdk.common.util.CodecUtils
import com.tencent.qapmsdk.common.util.FileUtils2
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

internal class JsonUploadWithEncryptRunnable(private val url: String, private val resultObject: ReportResult,
                                    private val callback: UploadCallback?,
                                    private val handler: Handler) : BaseReporter(), Runnable {

    companion object

    // Consumes one retry and posts this task again after the given delay.
    private fun retryAfter(delay: Long) {
        // A retry happens only while retryTimes is positive. At zero this returns without posting
        // anything or calling the callback, so run() must report the final failure itself.
        if (retryTimes > 0) {

            retryTimes = retryTimes - 1
            // The same instance is posted again, so the decremented retryTimes carries over to the
            // next run().
            handler.postDelayed(this, delay)
        }
    }

    override fun run() {
        // In pure mode with no token, the upload goes ahead only if the proxy reports the app key
        // as available. Otherwise it returns without any callback.
        if (SDKConfig.PURE_QAPM) {
            if (TextUtils.isEmpty(BaseInfo.token)) {
                if (!ReportSwitchProxy.ProxyManager.getInstance().isAvailable(BaseInfo.userMeta.appKey, true)) {
                    return
                }
            }
        }
        val plugin: Int
        // Without a readable plugin id the report is dropped and no callback is made.
        try {
            plugin = resultObject.params.getInt("plugin")
        } catch (t: Exception) {
            Logger.w("QAPM_base_JsonUploadWithEncryptRunnable", "get plugin from params may be fail, this report will be lose, ${t.message}")
            return
        }

        // This must run before the parameters are serialized below, so that any dimension fields
        // it adds end up inside the encrypted payload.
        attachBlameInfo()
        var encrypt: EncryptedData? = null
        try {
            // If compression or encryption throws, the upload is abandoned with no callback and no
            // retry.
            var compress = CodecUtils.Base64Utils.compress(resultObject.params.toString())
            encrypt = SMUtils.encrypt(compress)
        }catch (t: Exception){
            Logger.w("QAPM_base_JsonUploadWithEncryptRunnable", "json upload encrypt fail, don't upload!")
            return
        }
        if (encrypt == null){
            Logger.w("QAPM_base_JsonUploadWithEncryptRunnable", "json upload encrypt is null, don't upload!")
            return
        }
        // The extra parameters are joined with "&", which assumes url already contains a query
        // string.
        val urlObj = URL(url + "&iv=" + encrypt.iv + "&key=" + CodecUtils.Base64Utils.encodeToString(encrypt.key) + "&needDecode=0&format=2")
        val headers = HashMap<String, String>()

        headers["Content-Type"] = "application/octet-stream"
        headers["Authorize"] = BaseInfo.token
        headers["Content-Encoding"] = "gzip"
        headers["Check-Code"] = encrypt.checkCode


        Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[qapm_report] json url: $urlObj jsonObj: ${resultObject.params}")

        // If no connection is created, run() returns with no callback and no retry.
        val httpPost = createConnection(headers, urlObj) ?: return
        try {
            DataOutputStream(httpPost.outputStream).use {
                it.write(encrypt.data)
            }

            val responseBody = FileUtils2.StreamReader.read(BufferedInputStream(httpPost.inputStream), 8192)
            Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[qapm_report]$responseBody")

            if (isSucceeded(responseBody, false)) {
                Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[plugin::$plugin] report success")
                callback?.onSuccess(HttpURLConnection.HTTP_OK, resultObject.dbId)
            } else {
                if (retryTimes > 0) {
                    // The random part is truncated to whole seconds before multiplying, so the
                    // delay is 2000 to 6000 ms. For example, random 0.9 gives 6.5, which becomes 6
                    // and then 6000 ms.
                    retryAfter((2 + Math.random() * 5).toLong() * 1000)
                } else {
                    Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[plugin::$plugin] report failed")
                    // This is reached only after the retries are used up. It records the HTTP
                    // status and body, then reports failure code 700.
                    recordError(resultObject.params.getInt("plugin"), httpPost.responseCode, responseBody, resultObject.extraInfo)
                    callback?.onFailure(700, responseBody, resultObject.dbId)
                }
            }

        } catch (e: OutOfMemoryError) {
            // The nested catches stop a second OutOfMemoryError, which building the log message
            // could also cause, from leaving run(). The failure callback passes id 0, not
            // resultObject.dbId.
            retryTimes = 0
            try {
                callback?.onFailure(600, "OutOfMemoryError", 0)
                Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "$e: param is ${resultObject.params} \n", e)
            } catch (ex: Exception) {
                Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "$ex: param is ${resultObject.params} \n", ex)
            } catch (ex: OutOfMemoryError) {
                Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "$ex: param is ${resultObject.params} \n", ex)
            }

        } catch (e: Exception) {
            Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[plugin::$plugin] report failed, $e")
            Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "$e: param is ${resultObject.params} \n", e)
            // Other exceptions, such as I/O errors, give no callback and instead retry after
            // 1,800,000 ms (30 minutes) if retries remain.
            retryAfter(30 * 60 * 1000L)

        } catch (t: Throwable) {
            Logger.i("QAPM_base_JsonUploadWithEncryptRunnable", "[plugin::$plugin] report failed, $t")
            Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "$t: param is ${resultObject.params} \n", t)
            retryTimes = 0

        } finally {
            try {
                // The connection is closed on every path once it exists, including the retry
                // paths, and each retried run() opens a new one.
                httpPost.disconnect()
            } catch (t: Exception) {
                Logger.exception("QAPM_base_JsonUploadWithEncryptRunnable", "fail to disconnect, ignore", t)
            }

        }
    }


    /**
     * Only acts when a custom listener is set and the report belongs to the blame plugin. It
     * passes the stage and stack split into a list to the listener, then writes the two fields it
     * returns into params as dimension1 and dimension2. Any exception is logged and swallowed, so
     * the report is still uploaded without these fields.
     */
    private fun attachBlameInfo() {
        try {
            if (ListenerManager.customSetListener != null) {
                val result = resultObject.params
                if (result.getInt("plugin") != GlobalConfig.blamePlugin.pluginId) {
                    return
                }
                val stage = result.getString("stage")
                val stacks = mutableListOf<String>()
                // The stack is stored with surrounding brackets; strip them before splitting.
                val originStack = result.getString("stack").let { it.substring(1, it.length - 1) }
                // For example, "[a,b]" becomes "a,b" and then ["a", "b"]. The pieces are not
                // trimmed, so "[a, b]" would yield " b".
                originStack.split(",").forEach {
                    stacks.add(it)
                }
                val details = IssueDetails(GlobalConfig.blamePlugin.issueId, stage, stacks)
                val meta: CustomMeta = ListenerManager.customSetListener!!.onCustomFieldSet(details)
                result.put("dimension1", meta.getFirstCustomField())
                result.put("dimension2", meta.getSecondCustomField())
            }
        } catch (e: Exception) {
            Logger.e("failed to get blame info!")
        }
    }
}
