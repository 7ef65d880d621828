/*
 * Uploads one report file, or a directory zipped into a single file, as a multipart POST whose
 * file part holds encrypted bytes. run finds the file with findUploadFile, reads and encrypts it
 * with SMUtils, then puts the iv and Base64 key into the URL query and the check code into a
 * header. The body is written as a part header, the encrypted data, a boundary separator and a
 * closing JSON part. Each text piece is built in one shared buffer. On failure the runnable
 * reposts itself on the handler while the inherited retry count stays above zero.
 */
package com.tencent.qapmsdk.base.reporter.upload

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.meta.EncryptResult
import com.tencent.qapmsdk.base.reporter.proxy.ReportSwitchProxy
import com.tencent.qapmsdk.base.reporter.upload.BaseReporter
import com.tencent.qapmsdk.base.reporter.upload.result.ReportResult
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.report.ReportCallbacks
import com.tencent.qapmsdk.common.util.CodecUtils
import com.tencent.qapmsdk.common.util.FileUtils
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * Uploads an encrypted report file as a multipart POST request.
 */
class FileUploadWithEncryptRunnable(
    private val url: String,
    private val resultObject: ReportResult,
    private val callback: ReportCallbacks.UploadCallback?,
    private val handler: Handler,
    private val originalPath: String
) : BaseReporter(), Runnable {

    companion object {

        private const val TAG = "QAPM_base_FileUploadWithEncryptRunnable"

        // The boundary that must be placed between every part of the request.
        private const val BOUNDARY = "27182818284590452353602874713526"

        // The Content-Type header for this request.
        private const val HEADER_CONTENTTYPE = "Content-Type"
    }

    /**
     * Reused by every build method, and each one clears it first. The String each returns is a
     * separate copy that stays valid, but two pieces must never be built at the same time.
     */
    private val buffer = StringBuffer(512)

    /**
     * Each call uses up one retry and reposts this same runnable after 1,800,000 ms (30 × 60 ×
     * 1000). At zero retries nothing is scheduled.
     */
    private fun retryUpload() {
        if (getRetryCount() > 0) {
            this.setRetryCount(getRetryCount() - 1)
            handler.postDelayed(this, (30 * 60 * 1000).toLong()) // retry over 30 min
        }
    }

    /**
     * 查找需要上传的文件
     */
    private fun findUploadFile(): String {
        // run treats the empty result as failure code 601 "not found file".
        if (originalPath.isEmpty()) {
            return ""
        }

        var uploadFile = ""

        val file = File(originalPath)
        // A readable file is sent as it is. A readable directory is zipped into out_<millis>.zip
        // in its parent directory. Anything else, or a failed zip, leaves the result empty.
        if (file.isFile && file.canRead()) {
            uploadFile = originalPath
        } else if (file.isDirectory && file.canRead()) {
            // 如果是目录就压缩后上传
            val outfile = File(file.parent, "out_" + System.currentTimeMillis() + ".zip")
            if (FileUtils.StreamReader.zip(originalPath, outfile.absolutePath)) {
                uploadFile = outfile.absolutePath
            }
        }

        return uploadFile
    }

    private fun buildFileHeader(name: String): String {
        buffer.delete(0, buffer.length)
        buffer.append("Content-Disposition: form-data; name=\"uploadedfile\"; filename=\"").append(name).append("\"")
        return buffer.toString()
    }

    /**
     * Writes the opening delimiter "--" plus the boundary, then the header, then the CRLF CRLF
     * blank line that separates a part's headers from its content.
     */
    private fun buildPartHeader(fileHeader: String): String {
        buffer.delete(0, buffer.length)
        buffer.append("--").append(BOUNDARY).append("\r\n").append(fileHeader).append("\r\n\r\n")
        return buffer.toString()
    }

    /**
     * The leading CRLF ends the binary content of the file part before the next delimiter line.
     */
    private fun buildBoundarySeparator(): String {
        buffer.delete(0, buffer.length)
        buffer.append("\r\n--").append(BOUNDARY).append("\r\n")
        return buffer.toString()
    }

    /**
     * Has no opening delimiter of its own, because buildBoundarySeparator already wrote it. It
     * ends the whole body with the closing form "--boundary--".
     */
    private fun buildJsonPart(): String {
        buffer.delete(0, buffer.length)
        buffer.append("Content-Disposition: form-data; name=\"_json\"\r\n\r\n")
            .append(resultObject.getParams().toString()).append("\r\n--").append(BOUNDARY)
            .append("--\r\n")
        return buffer.toString()
    }

    override fun run() {
        // Returns quietly, with no callback, in PURE_QAPM mode when there is no token and the
        // report switch for this app key is off.
        if (SDKConfig.PURE_QAPM
                && TextUtils.isEmpty(BaseInfo.token)
                && !ReportSwitchProxy.ProxyManager.getInstance().isSwitchOn(BaseInfo.userMeta.appKey, true)) {
            return
        }
        val uploadFile = findUploadFile()
        if (uploadFile.isEmpty()) {
            callback?.onFailure(601, "not found file", resultObject.getId())
            return
        }
        val file = File(uploadFile)
        // If the read returns null, encryptResult becomes null and is handled below. An exception
        // while reading or encrypting deletes the file and returns with no callback.
        val encryptResult: EncryptResult? = try {
            val encryptedFileData: ByteArray?
            encryptedFileData = FileUtils.StreamReader.readBytes(file.absolutePath)
            encryptedFileData?.let { SMUtils.encrypt(it) }
        } catch (e: Exception) {
            file.delete()
            Logger.w(TAG, "prepareEncryptMeta fail, don't upload")
            return
        }
        if (encryptResult == null) {
            file.delete()
            Logger.e(TAG, "encrypt $uploadFile failed, so drop it!")
            return
        }
        // The query parameters are joined with '&', so url must already carry a query string. The
        // key is Base64 encoded; the iv is added as returned.
        val fileUrl = URL(url + "&iv=" + encryptResult.iv() + "&key="
            + CodecUtils.Base64Utils.encode(encryptResult.key()) + "&needDecode=0"
            + "&format=1")
        val headers: MutableMap<String, String> = HashMap()
        headers[HEADER_CONTENTTYPE] = "multipart/form-data;boundary=$BOUNDARY"
        headers["Authorize"] = BaseInfo.token
        headers["Check-Code"] = encryptResult.checkCode()
        Logger.i(TAG, "[qapm_report] file url: $fileUrl jsonObj: ${resultObject.getParams()}")
        // If openConnection returns null, the run ends with no callback and no retry.
        val conn: HttpURLConnection = openConnection(headers, fileUrl) ?: return
        try {
            // 发送数据
            DataOutputStream(conn.getOutputStream()).use { outputStream ->
                // 添加Part Header

                val partHeader = buildPartHeader(buildFileHeader(file.name))
                // The order matters: part header, encrypted data, separator, then the JSON part
                // with the closing boundary. Closing the stream through use ends the request body
                // before the response is read.
                outputStream.write(partHeader.toByteArray(Charset.forName("utf-8")))

                // 写入加密后的文件内容
                outputStream.write(encryptResult.data())

                // 添加Separator
                // Part分界线标识符,到下一个part, 需要写入一个换行
                val separator = buildBoundarySeparator()
                outputStream.write(separator.toByteArray(Charset.forName("utf-8")))

                // 添加json部分
                val jsonPart = buildJsonPart()
                outputStream.write(jsonPart.toByteArray(Charset.forName("utf-8")))
            }

            // 读取返回数据
            val retMsg = BufferedInputStream(conn.inputStream).use { inputStream ->
                FileUtils.StreamReader.readStream(inputStream, 8 * 1024)
            }

            Logger.i(TAG, "[qapm_report]$retMsg")
            //上报成功
            if (isUploadSuccess(retMsg, false)) {
                callback?.onSuccess(200, resultObject.getId())
                if (file.isFile) {
                    file.delete()
                }
                return
            }

            // 失败重试
            if (getRetryCount() > 0) {
                this.retryUpload()
                return
            }

            // Once retries run out, the failure is reported with the "plugin" value from params,
            // the HTTP status and the response text. The callback then receives code 700.
            reportFailure(resultObject.getParams().getInt("plugin"),conn.responseCode,retMsg,resultObject.getExtraInfo())
            callback?.onFailure(700, retMsg, resultObject.getId())
        } catch (e: OutOfMemoryError) {
            // Running out of memory ends all further retries of this runnable.
            this.setRetryCount(0)

            callback?.onFailure(600, "OutOfMemoryError", 0)
        } catch (e: FileNotFoundException) {
            Logger.e(TAG, "$e: ${file.path} not found")
            // 删除之前存在的文件
            if (file.isFile) {
                file.delete()
            }

            callback?.onFailure(601, "FileNotFoundError", resultObject.getId())
        } catch (e: Exception) {
            // Other exceptions are logged and retried while retries remain; the file is kept.
            Logger.exception(TAG, e)
            if (getRetryCount() > 0) {
                this.retryUpload()
            } else {
                callback?.onFailure(700, e.toString(), resultObject.getId())
            }
        } catch (e: Throwable) {
            // Any other Throwable clears the retries and sends no callback.
            this.setRetryCount(0)
            Logger.exception(TAG, e)
        } finally {
            // Runs on every path once the connection is open, including success and a scheduled
            // retry.
            try {
                // 断开连接
                conn.disconnect()
            } catch (e: Exception) {
                Logger.exceptionWithMessage(TAG, "fail to disconnect, ignore", e)
            }
        }
    }
}
