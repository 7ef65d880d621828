/*
 * Uploads the files listed in one ReportResult as a single multipart/form-data request and reports
 * the outcome through an optional UploadCallback. run checks the report switch and reads the
 * plugin id from the params' meta object. prepareFiles then reads each listed file into fileMap,
 * encrypting it when the result asks for that, and adds check fields to the file's JSON entry. The
 * request body is the JSON part, then one part per fileMap entry, then the closing boundary, each
 * built in the shared buffer. When the server rejects the upload and retries remain, the runnable
 * reposts itself on the handler; on success the uploaded files are deleted.
 */
package com.tencent.qapmsdk.base.reporter.upload

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.meta.EncryptedData
import com.tencent.qapmsdk.base.reporter.proxy.ReportSwitchProxy
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.base.reporter.upload.result.ReportResult
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.report.callback.UploadCallback
import com.tencent.qapmsdk.common.util.Base64Utils
import com.tencent.qapmsdk.common.util.MurmurHash3
import com.tencent.qapmsdk.common.util.StreamReader
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import org.json.JSONObject

/**
 * Every use of callback goes through ?., so a null callback just means no one is told the outcome.
 */
class FileUploadRunnable
(private val fileUrl: URL, private val resultObject: ReportResult, private val callback: UploadCallback?
 , private val handler: Handler) : BaseReporter(), Runnable {

    // Each builder clears this buffer before appending and returns a String copy, so a returned
    // part stays valid after the next builder reuses the buffer.
    private val buffer = StringBuffer(512)

    // Keyed by the file_key path, so a path listed twice is sent once; values are the bytes to
    // upload, either ciphertext or raw file content.
    private val fileMap= HashMap<String,ByteArray?>()

    // run checks the count before calling this, and the zero case does nothing, so the count never
    // goes below zero.
    private fun scheduleRetry() {
        if (retryCount() > 0) {
            setRetryCount(retryCount()- 1)
            // retry after 30 minutes
            handler.postDelayed(this, 1800000L)
        }

    }

    private fun prepareFiles() {
        // org.json's getJSONArray throws on a missing key instead of returning null, so a missing
        // "data" array ends in run's catch, and an empty fileMap then gives 601.
        val files = resultObject.params.getJSONArray("data") ?: return
        for (i in 0 until files.length()) {
            // a broken entry is skipped, the others are still prepared
            try {
                val dataObj: JSONObject = files.getJSONObject(i)
                val fileKey = dataObj.getString("file_key")

                val file:File = File(fileKey)
                // Paths that are not regular files are skipped silently and get no part in the
                // body.
                if(file.isFile){
                    if(resultObject.isEncrypted){
                        val encryptedData=encryptFile(file);
                        if(null!=encryptedData){
                            // The encrypted check string uses the ciphertext length, e.g. 1024
                            // bytes at "/a/b" hashes "1024&/a/b".
                            val checkStr = StringBuilder().append(encryptedData.data?.size).append("&").append(fileKey).toString()
                            val checkCode = MurmurHash3.murmurHash32(checkStr.toByteArray())
                            dataObj.put("INT_Code", checkCode.toString())
                            dataObj.put("iv",encryptedData.iv)
                            dataObj.put("key",Base64Utils.encode(encryptedData.key))
                            dataObj.put("format","1")
                            dataObj.put("Check-Code",encryptedData.checkCode)
                            fileMap[fileKey]=encryptedData.data
                        }
                    } else {
                        // The plain check string uses the on-disk length, e.g. a 300-byte file at
                        // "/a/b" hashes "300&/a/b".
                        val checkStr = StringBuilder().append(file.length()).append("&").append(fileKey)
                        val checkCode = MurmurHash3.murmurHash32(checkStr.toString().toByteArray())
                        dataObj.put("INT_Code", checkCode.toString())
                        fileMap.put(fileKey, StreamReader.readFile(fileKey))
                    }
                }
            } catch (e: Exception) {
                Logger.w(TAG,"get file_key from data failed,,")
            }

        }

    }
    // Returns null when the read gives null or encryption throws; prepareFiles then leaves that
    // file out of fileMap and its entry gets no check fields.
    private fun encryptFile(file: File): EncryptedData? {
        var encryptedData:EncryptedData?=null;
        try {
            val fileData:ByteArray? = StreamReader.readFile(file.absolutePath);
            encryptedData=if(null!=fileData){
                SMUtils.encrypt(fileData);
            } else {
            null;
            };
        } catch (e: Exception) {
            Logger.w(TAG,"json upload encrypt fail, don't upload!");
        }
        return encryptedData;
    }

    // Uses fileKey both as the field name and as the filename; run writes the bytes right after
    // the blank line and then a CRLF to end the part.
    private fun buildFileHeader(fileKey: String): String {
        buffer.delete(0, buffer.length)
        buffer.apply {
            append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"$fileKey\"; filename=\"")
                    .append(fileKey)
                    .append("\"").append("\r\n").append("Content-Type: application/octet-stream").append("\r\n\r\n")
        }
        return buffer.toString()
    }

    // Serialises params at call time, so it has to be built after prepareFiles has added the
    // per-file fields.
    private fun buildJsonPart(): String {
        buffer.delete(0, buffer.length)
        buffer.apply {
            append("--")
                    .append(BOUNDARY)
                    .append("\r\n")
                    .append("Content-Disposition: form-data; name=\"json_str\"")
                    .append("\r\n")
                    .append("\r\n")
                    .append(resultObject.params.toString())
                    .append("\r\n")
        }
        return buffer.toString()
    }

    // The closing delimiter is the boundary followed by "--", which ends the multipart body.
    private fun buildEndBoundary(): String {
        buffer.delete(0, buffer.length)
        buffer.apply {
            append("--").append(BOUNDARY).append("--").append("\r\n")
        }
        return buffer.toString()
    }

    override fun run() {
        // The switch is consulted only in pure mode with no authorize value; otherwise the upload
        // always goes ahead.
        if ((SDKConfig.PURE_QAPM) && (TextUtils.isEmpty(BaseInfo.authorize))) {
            if (!ReportSwitchProxy.ProxyManager.get().isEnabled(BaseInfo.reportSwitch.pluginId, true)) {
                return
            }
        }
        val plugin: Int
        try {
            val meta = resultObject.params.getJSONObject("meta")
            // Without meta.plugin the report is dropped with only a log line and no callback.
            plugin = meta.getInt("plugin")
        } catch (e: Exception) {
            Logger.w(TAG,
                    "get plugin from meta may be fail, this report will be lose, " + e.message)
            return
        }

        try {
            prepareFiles()
        } catch (e: Exception) {
            Logger.e(TAG,
                    "prepare upload file failed, may be this report will lose, plugin = [$plugin]")
        }

        if (fileMap.isEmpty()) {
            callback?.onFailure(601, "not found file", resultObject.extra)
            return
        }

        val headers = HashMap<String, String?>()
        headers["Content-Type"] = "multipart/form-data;boundary=$BOUNDARY"
        headers["Authorize"] = BaseInfo.authorize
        // Hashes params after prepareFiles changed them, so this code covers the same JSON that is
        // sent in json_str.
        headers["INTCode"]=MurmurHash3.murmurHash32(resultObject.params.toString().toByteArray()).toString()
        Logger.i(TAG, "[qapm_report] file url: $fileUrl jsonObj: ${resultObject.params}")
        // When openConnection returns null, run returns without calling the callback.
        val conn = openConnection(headers, fileUrl) ?: return
        try {
            // use closes the output stream before the response is read, which completes the
            // request body.
            DataOutputStream(conn.outputStream).use {
                it.write(buildJsonPart().toByteArray())

                for ((fileKey, fileData) in fileMap) {
                    it.write(buildFileHeader(fileKey).toByteArray())
                    it.write(fileData!!)
                    it.write("\r\n".toByteArray(Charsets.UTF_8))
                }
                it.write(buildEndBoundary().toByteArray())
            }
            val result = BufferedInputStream(conn.inputStream).use {
                StreamReader.readStream(it, 8192)
            }

            Logger.i(TAG, "[qapm_report]$result")
            // The raw response is saved before it is checked, whether or not it counts as success.
            saveResult(plugin, result, true)
            if (checkResult(result, true)) {
                Logger.i(TAG, "[plugin::$plugin] report success")
                callback?.onSuccess(200, resultObject.extra)

                deleteFiles()
            } else {
                Logger.i(TAG, "[plugin::$plugin] report failed")
                // While retries remain, the failure is not saved and the callback is not told;
                // only the last attempt reports 700.
                if (retryCount() > 0) {
                    scheduleRetry()
                } else {
                    saveFailure(plugin, conn.responseCode, result,resultObject.type)
                    callback?.onFailure(700, result,
                            resultObject.extra)
                }
            }
        } catch (fneConn: FileNotFoundException) {
            Logger.i(TAG, "[plugin::$plugin] report failed")
            Logger.e(TAG, "$fneConn: $fileMap not found")
            deleteFiles()
            callback?.onFailure(601, "FileNotFoundError",
                    resultObject.extra)
        } catch (ex: Exception) {
            Logger.i(TAG, "[plugin::$plugin] report failed, $ex")
            Logger.exception(TAG,ex)


            // Unlike the other failures, this passes 0 instead of resultObject.extra and leaves
            // the retry count unchanged.
            callback?.onFailure(700, ex.message, 0)
        } catch (t: Throwable) {
            Logger.i(TAG, "[plugin::$plugin] report failed, $t")
            // Zeroing the count stops any later scheduleRetry from reposting this runnable.
            setRetryCount(0)
            Logger.exception(TAG,t)

            callback?.onFailure(700, t.message, 0)
        } finally {
            try {
                // Runs for every outcome once a connection exists, including both success and
                // failure paths.
                conn.disconnect()
            } catch (e: Exception) {
                Logger.exception(TAG, "fail to disconnect, ignore",e)
            }
        }
    }




    // Deletes only the paths that made it into fileMap, so skipped or unreadable entries stay on
    // disk.
    private fun deleteFiles() {
        for (fileKey in fileMap.keys) {
            File(fileKey).delete()
        }
    }

    companion object {



        /**
         * The same constant goes into the Content-Type header and into every part delimiter, so
         * the two must match.
         */
        private const val BOUNDARY = "27182818284590452353602874713526"
        private const val TAG="QAPM_base_FileUploadRunnableWithNewProtocol"
    }
}
