/*
 * Posts a JSON object uncompressed over HTTP and reports the outcome to an optional
 * UploadCallback. run opens a connection through createConnection, writes the UTF-8 body, reads
 * the response, then maps the HTTP status to onSuccess or to onFailure with a numeric code. An
 * isReported flag, shared by the try body and the finally block, decides whether finally must
 * query the status again to issue a fallback failure and disconnect.
 */
package com.tencent.qapmsdk.base.reporter.upload

import com.tencent.qapmsdk.base.reporter.upload.ReportTask
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.network.callback.UploadCallback
import com.tencent.qapmsdk.common.util.FileUtils
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import org.json.JSONObject

/**
 *
 * 不带压缩上传 JSON 数据
 *
 */
class AthenaJsonUploadRunnable(private val url: URL, private val jsonObject: JSONObject, private val callback: UploadCallback?) : ReportTask(), Runnable {


    companion object {
        private const val TAG = "QAPM_base_AthenaJsonUploadRunnable"
    }

    override fun run() {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        Logger.i(TAG, "[athena_report] json url: $url jsonObj: $jsonObject")

        // When no connection can be created, run returns without invoking the callback.
        val conn = createConnection(headers, url)
                ?: return

        // Set once a status has been mapped or an OutOfMemoryError has been handled; it stays
        // false when any other exception or throwable escapes the try.
        var isReported = false
        try {
            // use closes the output stream after flushing, so the body is fully written before
            // conn.inputStream starts reading the response.
            DataOutputStream(conn.outputStream).use { dos ->
                dos.write(jsonObject.toString().toByteArray(charset("utf-8")))
                dos.flush()
            }

            val resp = FileUtils.read(BufferedInputStream(conn.inputStream), 8192)
            Logger.i(TAG, resp )
            when (val resCode = conn.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    // A 200 only reports success when isRspSucc accepts the body; otherwise no
                    // callback is made.
                    if (isRspSucc(resp, false)) {
                        callback?.onSuccess(HttpURLConnection.HTTP_OK, 0)
                    }
                }
                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    val server = conn.getHeaderField("server")
                    if(server != null){
                        if(server == "AthenaEntrance"){

                        }else{
                            callback?.onFailure(800, resp, 0)
                        }
                    }

                }
                // 503 and 504 map to 800, while any status without its own branch maps to 700, for
                // example a 404 gives onFailure(700, resp, 0).
                HttpURLConnection.HTTP_UNAVAILABLE , HttpURLConnection.HTTP_GATEWAY_TIMEOUT  -> {
                    callback?.onFailure(800, resp, 0)
                }
                else -> {
                    callback?.onFailure(700, resp, 0)
                }
            }
            isReported = true
        }catch (erro:OutOfMemoryError){
            isReported = true
            try {
                callback?.onFailure(600, "OutOfMemoryError", 0)
                Logger.e(TAG, "$erro: param is $jsonObject} \n", erro)
            } catch (innerErro: Exception) {
                Logger.e(TAG, "$innerErro: param is $jsonObject \n", innerErro)
            } catch (innerErro: OutOfMemoryError) {
                Logger.e(TAG, "$innerErro: param is $jsonObject \n", innerErro)
            }
        }catch (erro: Exception) {
            Logger.e(TAG, "$erro: param is $jsonObject \n", erro)
        }catch (erro: Throwable) {
            Logger.e(TAG, "$erro: param is $jsonObject \n", erro)
        }finally {
            // 仅在结果未回调时补充失败回调并断开连接
            if (!isReported) {
                try {
                    // Reading responseCode here may throw again; that falls to the catch below,
                    // which still reports 800. Statuses not listed here leave no callback.
                    when (conn.responseCode) {
                        HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                            val server = conn.getHeaderField("server")
                            if(server != null){
                                if(server == "AthenaEntrance"){

                                }else{
                                    callback?.onFailure(800, "", 0)
                                }
                            }else{
                                callback?.onFailure(800, "", 0)
                            }
                        }
                        HttpURLConnection.HTTP_UNAVAILABLE,HttpURLConnection.HTTP_GATEWAY_TIMEOUT  -> {
                            callback?.onFailure(800, "", 0)
                        }
                    }
                }catch (th: Exception) {
                    Logger.e(TAG, "fail to get response, save data now \n", th)
                    callback?.onFailure(800, "", 0)
                }

                // The connection is disconnected only in this unreported branch.
                try {
                    conn.disconnect()
                } catch (ignored: Exception) {
                    Logger.e(TAG, "fail to disconnect, ignore", ignored)
                }
            }

        }
    }

}
