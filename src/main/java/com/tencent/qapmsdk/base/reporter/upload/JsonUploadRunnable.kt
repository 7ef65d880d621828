/*
 * Uploads one report as a multipart/form-data POST whose single field carries the report's JSON
 * params, optionally compressed and encrypted first. run() checks the proxy switch, reads the
 * plugin id from the params' "meta" object, builds the body from buildJsonPart and
 * buildBoundaryPart, sets headers, opens the connection through the base reporter, writes the body
 * and reads the reply. The two builders share one StringBuffer, so each result must be taken
 * before the next call. A failed reply is reposted to the handler every thirty minutes while the
 * inherited retry count is positive; otherwise the listener hears success or failure with a code.
 */
package com.tencent.qapmsdk.base.reporter.upload

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.meta.EncryptedData
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.base.reporter.upload.result.ReportResult
import com.tencent.qapmsdk.base.reporter.proxy.ProxyManager
import com.tencent.qapmsdk.common.http.callback.UploadCallback
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.CodecUtils
import com.tencent.qapmsdk.common.util.MurmurHash3
import com.tencent.qapmsdk.common.util.StreamReader
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.io.FileNotFoundException
import java.net.URL

/**
 * Each run rebuilds body and headers from resultObject, because the same instance is reposted to
 * the handler on a failed upload.
 */
class JsonUploadRunnable(
    private val url: String,
    resultObject: ReportResult,
    listener: UploadCallback?,
    private val handler: Handler
) : BaseReporter(), Runnable {

    private val resultObject: ReportResult = resultObject
    private val listener: UploadCallback? = listener
    /**
     * Scratch buffer for both builders; each clears it first and returns a String copy via
     * toString.
     */
    private val buffer = StringBuffer(512)

    companion object {
        private const val HEAD = "--"
        // Used both in the body delimiters and in the Content-Type header, so the two must match.
        private const val BOUNDARY = "27182818284590452353602874713526"
        private const val KEY_JSON = "json_str"
        private const val END_FLAG = "\r\n"
        private const val TAG = "QAPM_base_JsonUploadRunnableWithNewProtocol"
        // Retry delay in milliseconds: 30 * 60 * 1000 = 1,800,000.
        private const val THIRTY_MINUTES = 30 * 60 * 1000
    }

    /**
     * 上报失败，延迟后继续上报，直至重试次数归零
     */
    private fun retryLater() {
        // Example: with a count of 2, a failure sets it to 1 and reposts this runnable; at 0
        // nothing is scheduled.
        if (retryCount() > 0) {
            setRetryCount(retryCount() - 1)
            handler.postDelayed(this, THIRTY_MINUTES.toLong())
        }
    }

    private fun buildJsonPart(): String {
        // Clearing first keeps a previous build from leaking into this one.
        buffer.delete(0, buffer.length)
        buffer.append(HEAD)
            .append(BOUNDARY)
            .append(END_FLAG)
            .append("Content-Disposition: form-data; name=\"")
            .append(KEY_JSON)
            .append("\"")
            .append(END_FLAG)
            .append(END_FLAG)
            .append(resultObject.params.toString())
            .append(END_FLAG)
        return buffer.toString()
    }

    private fun buildBoundaryPart(): String {
        buffer.delete(0, buffer.length)
        buffer.append(HEAD)
            .append(BOUNDARY)
            .append(END_FLAG)
        return buffer.toString()
    }

    override fun run() {

        // 纯 QAPM 模式且未取得鉴权信息时，由代理开关决定是否继续上报
        if (SDKConfig.PURE_QAPM && TextUtils.isEmpty(BaseInfo.token)) {
            if (!ProxyManager.getInstance().isReportEnabled(BaseInfo.userMeta.processName, true)) {
                return
            }
        }
        // A missing "meta" object throws and drops the report; a missing "plugin" key gives 0
        // through optInt.
        val plugin = try {
            resultObject.params.getJSONObject("meta").optInt("plugin")
        } catch (e: Exception) {
            Logger.w(TAG, "get plugin from meta may be fail, this report will be lose, ${e.message}")
            return
        }

        // build http body
        val jsonBody = buildJsonPart()
        val boundaryBody = buildBoundaryPart()
        val postData = jsonBody + boundaryBody

        // add query string
        val report: URL
        var encryptedData: EncryptedData? = null
        if (resultObject.needEncrypt) {
            // encrypt content
            encryptedData = encrypt(postData)
            // Encryption failure ends the run without notifying the listener or scheduling a
            // retry.
            if (encryptedData == null) {
                return
            }
            // The IV, Base64 key and format flags travel in the query string; they are joined with
            // "&", which assumes url already has a query.
            var queryString = "${url}&iv=${encryptedData.iv}"
            queryString += "&key=" + CodecUtils.Base64Utils.encode(encryptedData.key)
            queryString += "&needDecode=0&format=2"
            report = URL(queryString)
        } else {
            report = URL(url)
        }

        // prepare http header
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "multipart/form-data;boundary=$BOUNDARY"
        headerMap["Authorize"] = BaseInfo.token
        // Hashes the plain JSON params, not the possibly encrypted body.
        headerMap["INTCode"] = MurmurHash3.murmurHash32(resultObject.params.toString().toByteArray()).toString()
        if (resultObject.needEncrypt) {
            val encodeHeader = encryptedData?.checkCode ?: ""
            headerMap["Check-Code"] = encodeHeader
            headerMap["Content-Encoding"] = "gzip"
        }

        Logger.i(TAG, "[qapm_report] file url: $report jsonObj: ${resultObject.params}")
        // A null connection ends the run silently.
        val uploadConnection = openConnection(headerMap, report) ?: return
        try {
            DataOutputStream(uploadConnection.outputStream).use {
                if (resultObject.needEncrypt) {
                    it.write(encryptedData!!.data)
                } else {
                    it.write(postData.toByteArray(charset("utf-8")))
                }
            }
            val response = BufferedInputStream(uploadConnection.inputStream).use {
                StreamReader.readStream(it, 8192)
            }
            Logger.i(TAG, "[qapm_report]$response")
            // Called for every reply read, before success is checked.
            handleResponse(plugin, response, true)

            if (!isSucceeded(response, true)) {
                Logger.i(TAG, "[plugin::$plugin] report failed")
                // With retries left the listener is not told yet; it hears code 700 only once
                // retries are used up.
                if (retryCount() > 0) {
                    retryLater()
                } else {
                    recordFailure(plugin, uploadConnection.responseCode, response, resultObject.reportType)
                    listener?.onFailure(700, response, resultObject.reportId)
                }
            } else {
                Logger.i(TAG, "[plugin::$plugin] report success")
                listener?.onSuccess(200, resultObject.reportId)
            }
        } catch (fe: FileNotFoundException) {
            Logger.e(TAG, "$fe: not found")
            Logger.i(TAG, "[plugin::$plugin] report failed, $fe")
            listener?.onFailure(601, "FileNotFoundError", resultObject.reportId)
        } catch (e: Exception) {
            Logger.exception(TAG, e)
            Logger.i(TAG, "[plugin::$plugin] report failed, $e")
            listener?.onFailure(700, e.message, 0)
        } catch (t: Throwable) {
            // Clears the inherited retry count, so later failed runs of this instance report
            // failure at once instead of retrying.
            setRetryCount(0)
            Logger.exception(TAG, t)
            Logger.i(TAG, "[plugin::$plugin] report failed, $t")
            listener?.onFailure(700, t.message, 0)
        } finally {
            // Runs after every outcome; a disconnect failure is only logged.
            try {
                uploadConnection.disconnect()
            } catch (e: Exception) {
                Logger.exception(TAG, "fail to disconnect, ignore", e)
            }
        }
    }

    private fun encrypt(postData: String): EncryptedData? {

        var encryptedData: EncryptedData? = null
        try {
            // Compresses, then encrypts; any exception in either step yields null.
            encryptedData = SMUtils.encrypt(CodecUtils.Base64Utils.compress(postData))
        } catch (e: Exception) {
            Logger.w(TAG, "json upload encrypt fail, don't upload!")
        }

        return encryptedData
    }
}
