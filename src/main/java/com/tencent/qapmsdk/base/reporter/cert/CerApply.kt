/*
 * Obtains a certificate string from the server at baseUrl and falls back to a copy cached in
 * shared preferences. apply() is the entry point: it loads the stored cer_code, calls requestCer()
 * to send it with the common parameters as a GET query, and then acts on the returned CerSource.
 * cerData and cerCode are shared state that requestCer() fills from the JSON reply and apply() may
 * overwrite or persist, so cerData is only meaningful after apply() returns true.
 */
package com.tencent.qapmsdk.base.reporter.cert

import android.text.TextUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.common.network.ssl.HostVerifiers
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.FileUtils2
import java.io.BufferedInputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * CerApply description: 证书申请
 *
 */
class CerApply(private val baseUrl: String) : BaseReporter() {

    /**
     * NO_AUTHORITY means no usable reply, FROM_LOCAL means the server answered with a status other
     * than 1000, and FROM_SERVICE means status 1000.
     */
    enum class CerSource {
        NO_AUTHORITY, FROM_LOCAL, FROM_SERVICE
    }

    var cerData = ""
        private set

    /**
     * Seeded from the stored cer_code by apply(), replaced by EncodeCerBytesMd5 on status 1000,
     * and sent as "0" while empty.
     */
    private var cerCode = ""

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    private fun requestCer(): CerSource {
        // Stays NO_AUTHORITY for an empty URL, a null connection, a non-200 reply, or an exception
        // thrown before the status is read.
        var cerSource: CerSource = CerSource.NO_AUTHORITY
        if (baseUrl.isEmpty()) {
            return cerSource
        }

        val headerParams = HashMap<String, String>()
        headerParams["Content-Type"] = "application/x-www-form-urlencoded"

        val bodyParams = BaseInfo.commonParams
        // Each common parameter becomes "&key=value" with a UTF-8 URL-encoded value, so {os:
        // "android"} adds "&os=android".
        val requestData = StringBuffer(1024)
        var it: Iterator<String> = bodyParams.keys()
        while (it.hasNext()) {
            val key = it.next()
            requestData.append("&").append(key).append("=")
            requestData.append(URLEncoder.encode(bodyParams.getString(key), "UTF-8"))
        }

        requestData.append("&app_key").append("=").append(BaseInfo.baseParams.app_key)
        requestData.append("&cer_code").append("=").append(if (TextUtils.isEmpty(cerCode)) "0" else cerCode)

        // Drops the leading '&', turning "&a=1&b=2" into "a=1&b=2"; app_key is always appended, so
        // the buffer is never empty here.
        val body = if (requestData.isEmpty()) requestData.toString() else requestData.substring(1, requestData.length)

        // A null connection skips this block and returns NO_AUTHORITY.
        openConnection("$baseUrl?$body", headerParams)?.run {

            try {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val response = FileUtils2.StreamReader.readStream(BufferedInputStream(inputStream), 8192)
                    JSONObject(response).run {
                        // Set whatever the status is; for FROM_LOCAL, apply() later replaces it
                        // with the cached value.
                        cerData = getString("EncodeCerString")
                        cerSource = if (getInt("status") == 1000) {
                            cerCode = getString("EncodeCerBytesMd5")
                            CerSource.FROM_SERVICE
                        } else CerSource.FROM_LOCAL
                    }

                    Logger.i(TAG, "getServerCer: success, from $cerSource")
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            } finally {
                // Runs on success and on parse failure, so the connection is always released.
                disconnect()
            }
        }

        return cerSource
    }

    private fun readLocalCerCode(): String {
        return BaseInfo.sharedPreferences?.getString("cer_code", "") ?: ""
    }

    fun apply(): Boolean {
        var result = false

        try {
            // Must run before requestCer(), which sends this value as cer_code.
            cerCode = readLocalCerCode()

            val cerSource = requestCer()
            when (cerSource) {
                CerSource.NO_AUTHORITY -> {
                    return result
                }
                CerSource.FROM_LOCAL -> {
                    // A missing preferences object leaves cerData empty while apply() still
                    // returns true.
                    cerData = BaseInfo.sharedPreferences?.getString("cer_data", "") ?: ""
                }
                CerSource.FROM_SERVICE -> {
                    // Storing the code and the data together keeps the cached pair matched for the
                    // next run's cer_code.
                    BaseInfo.cerEditor.put("cer_code", cerCode)
                    BaseInfo.cerEditor.put("cer_data", cerData).commit()
                }
            }

            // Reached only for FROM_LOCAL and FROM_SERVICE; exceptions from requestCer() land in
            // the catch and return false.
            result = true

        } catch (e: Exception) {
            Logger.error(TAG, e)
        }

        return result
    }

    /**
     * Builds a GET with 30-second timeouts, "Connection: close" and the caller's headers. When
     * getSslType returns 1 and the connection is HTTPS, it sets the shared host verifier and
     * connects at once. Any exception is logged and yields null.
     */
    private fun openConnection(urlStr: String, headers: HashMap<String, String>): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            connection = url.openConnection() as? HttpURLConnection
            connection?.run {
                connectTimeout = 30 * 1000
                readTimeout = 30 * 1000
                useCaches = false
                requestMethod = "GET"
                setChunkedStreamingMode(1 * 1024 * 1024)
                setRequestProperty("Connection", "close")
                for ((key, value) in headers) {
                    setRequestProperty(key, value)
                }
                // https
                if (getSslType(url) == 1) {
                    (this as? HttpsURLConnection)?.run {
                        hostnameVerifier = HostVerifiers.verifier()
                        connect()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, e)
            connection = null
        }
        return connection
    }

    companion object {
        private const val TAG = "QAPM_base_CerApply"
    }
}
