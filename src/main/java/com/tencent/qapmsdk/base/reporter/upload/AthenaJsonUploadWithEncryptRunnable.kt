/*
 * Encrypts one report's JSON, uploads it over HTTP and turns the server's answer into calls on an
 * optional UploadCallback. run gets encrypted data, encrypts its key separately, puts iv and key
 * in the query string, then posts the bytes through ReportTask's openConnection. A completed
 * exchange goes to handleResponse. Any other outcome except OutOfMemoryError goes to
 * reportResponseError from the finally block, which also disconnects.
 */
package com.tencent.qapmsdk.base.reporter.upload

import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.meta.EncryptedData
import com.tencent.qapmsdk.base.reporter.uploaddata.ReportTask
import com.tencent.qapmsdk.base.reporter.uploaddata.result.ReportResult
import com.tencent.qapmsdk.common.network.callback.UploadCallback
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.CodecUtils
import com.tencent.qapmsdk.common.util.FileUtils2
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

class AthenaJsonUploadWithEncryptRunnable(private val url: String, private val resultObject: ReportResult, private val callback: UploadCallback?) : ReportTask(), Runnable {

    override fun run() {
        // When needEncrypt is true the JSON text is Base64-encoded and passed to
        // SMUtils.encryptData; otherwise the encrypted data already held by the result is reused.
        val encryptData = if (resultObject.needEncrypt()) {
            SMUtils.encryptData(CodecUtils.Base64Utils.encodeString(resultObject.json().toString()), true)
        } else {
            resultObject.encryptedData()
        }

        // A null result here or from key encryption ends the run with only a warning, so the
        // callback is never called.
        if (encryptData == null) {
            Logger.w(TAG, "athena json upload encrypt fail, don't upload!")
            return
        }
        val key = SMUtils.encryptKey(encryptData.key())
        if (key == null) {
            Logger.w(TAG, "key encrypt fail, don't upload!")
            return
        }

        // Parameters are appended with "&", so url must already carry a query string; the key is
        // Base64-encoded after its own encryption.
        val requestUrl = URL(url + "&iv=" + encryptData.iv() + "&key=" + CodecUtils.Base64Utils.encodeBytes(key) + "&needDecode=0")
        val infoMap = hashMapOf<String, String>().apply {
            this["Content-Type"] = "application/octet-stream"
            this["Accept"] = "application/octet-stream"
            this["Content-Encoding"] = "gzip"
            this["Check-Code"] = encryptData.checkCode()
        }
        Logger.i(TAG, "[athena_report] json url: $requestUrl jsonObj: ${resultObject.json()}")


        // A null connection also ends the run without any callback.
        val connection = openConnection(infoMap, requestUrl) ?: return
        // the connection is only inspected and closed when the upload did not complete
        var handled = false
        try {
            // use closes the output stream before the response is read.
            DataOutputStream(connection.outputStream).use {
                it.write(encryptData.data())
                it.flush()
            }
            val responseData = FileUtils2.StreamReader.readStream(BufferedInputStream(connection.inputStream), 8192)
            Logger.i(TAG, responseData)
            handleResponse(connection, encryptData, responseData)
            handled = true
        } catch (e: OutOfMemoryError) {
            handled = true
            callback?.onFailure(600, "OutOfMemoryError", 0)
            Logger.error(TAG, "$e: param is ${resultObject.json()} \n", e)
            return
        } catch (e: Throwable) {
            Logger.error(TAG, "$e: param is ${resultObject.json()} \n", e)
        } finally {
            if (!handled) {
                reportResponseError(connection, encryptData)
                try {
                    connection.disconnect()
                } catch (e: Exception) {
                    Logger.error(TAG, "fail to disconnect, ignore", e)
                }
            }
        }
    }

    /**
     * For 200, success is reported only if checkResponse accepts the body, otherwise nothing is
     * reported. A 500 reports 800 only when a server header exists and is not AthenaEntrance. 503
     * and 504 always report 800 with the encrypted data's text, and any other status reports 700
     * with the body.
     */
    private fun handleResponse(connection: HttpURLConnection, encryptData: EncryptedData, responseData: String) {
        val responseCode = connection.responseCode
        when (responseCode) {
            200 -> {
                if (checkResponse(responseData, false)) {
                    callback?.onSuccess(200, 0)
                }
            }
            500 -> {
                val serverField = connection.getHeaderField("server")
                if (serverField != null && serverField != "AthenaEntrance") {
                    callback?.onFailure(800, encryptData.toString(), 0)
                }
            }
            503, 504 -> {
                callback?.onFailure(800, encryptData.toString(), 0)
            }
            else -> {
                callback?.onFailure(700, responseData, 0)
            }
        }
    }

    /**
     * HttpURLConnection's inputStream throws IOException for 4xx and 5xx statuses, so error codes
     * usually arrive here. Unlike handleResponse, a missing server header on 500 still reports
     * 800. Other codes report nothing, but failing to read the code reports 800.
     */
    private fun reportResponseError(connection: HttpURLConnection, encryptData: EncryptedData) {
        try {
            val responseCode = connection.responseCode
            when (responseCode) {
                500 -> {
                    val serverField = connection.getHeaderField("server")
                    if (serverField != "AthenaEntrance") {
                        callback?.onFailure(800, encryptData.toString(), 0)
                    }
                }
                503, 504 -> {
                    callback?.onFailure(800, encryptData.toString(), 0)
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "fail to get response, save data now \n", e)
            callback?.onFailure(800, encryptData.toString(), 0)
        }
    }

    companion object {
        private const val TAG = "QAPM_base_AthenaJsonUploadWithEncryptRunnable"
    }
}
