/*
 * Downloads a public key from a fixed URL and stores it through SMUtils.setPubKey, where other
 * code can read it with getPubKey. fetchPubKey() returns true only for an HTTP 200 reply whose
 * JSON has a pub_key field. Any exception is logged and yields false.
 */
package com.tencent.qapmsdk.base.reporter.encrypt

import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.FileUtils2
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class PubKeyFetcher(private val url: URL) : BaseReporter() {

    fun fetchPubKey(): Boolean {
        // An empty URL returns false without opening a connection.
        if (url.toString().isEmpty()) return false
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded"
        var success = false
        val connection = openConnection(headers, url)
        if (connection != null) {
            try {
                // The body is read before the status check so that a non-200 reply can be logged
                // with its message.
                val response = FileUtils2.StreamReader.readStream(BufferedInputStream(connection.inputStream), 8192)
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // A missing pub_key throws JSONException, which is caught, leaving success
                    // false.
                    SMUtils.setPubKey(JSONObject(response).getString("pub_key"))
                    Logger.i(TAG, "get pubKey url:$url ,pubKey:${SMUtils.getPubKey()}")
                    success = true

                } else {
                    Logger.i(TAG, "get pubKey url:$url ,response code = ${connection.responseCode}, response msg = $response")
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            } finally {
                // Runs on every path once a connection exists, so it is always released.
                connection?.disconnect()
            }
        }
        return success
    }

    companion object {
        private const val TAG = "QAPM_base_Encrypt"
    }
}
