/*
 * Turns native looper samples into a zipped JSON file and uploads it through the shared reporter.
 * install must run first: it creates the nativeLooper directory and sets the flag that
 * doLooperReport checks. doLooperReport maps the lag type to a plugin id and asks the plugin
 * limiter whether a report is allowed. It then posts the JSON building, zipping and upload to a
 * background handler. The zip is deleted if zipping fails or when the upload completes. uninstall
 * only clears the flag.
 */
package com.tencent.qapmsdk.looper.custom

import android.os.Handler
import android.os.SystemClock
import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.monitorplugin.PluginController
import com.tencent.qapmsdk.base.reporter.Reporter
import com.tencent.qapmsdk.base.reporter.data.result.ReportResult
import com.tencent.qapmsdk.common.upload.Uploader.UploadCallback
import com.tencent.qapmsdk.common.stack.StackClassifier
import com.tencent.qapmsdk.common.stack.ThreadTypeInfo
import com.tencent.qapmsdk.common.thread.ThreadHelper
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.FileUtil
import com.tencent.qapmsdk.common.util.ProcessUtil
import com.tencent.qapmsdk.looper.custom.looper.CustomLooperMeta
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.HashMap

@Suppress("TooGenericExceptionCaught")
object CustomReport {

    private const val TAG = "QAPM_base_CustomReport"

    /**
     * Set by install and cleared by uninstall; doLooperReport drops every call while it is false.
     */
    private var isInit = false

    /**
     * Stays null if the background looper could not be obtained in init; the safe call below then
     * silently skips every report.
     */
    private var reportHandler: Handler? = null
    /**
     * Empty until install runs; it is recomputed on each install that follows construction or an
     * uninstall.
     */
    private var nativeLooperDir = ""

    init {
        try {
            // Report building runs on the shared background looper, never on the caller's thread.
            reportHandler = Handler(ThreadHelper.backgroundLooper())
        } catch (e: Exception) {
            Logger.w(TAG, "init custom report failed, ${e.message}")
        }
    }

    fun install() {
        if (!isInit) {
            // The result of mkdirs is not checked here.
            with(File(FileUtil.baseDir() + "/nativeLooper")) {
                mkdirs()
                nativeLooperDir = absolutePath
            }
        }
        isInit = true
    }

    fun uninstall() {
        // Only blocks new calls; work already posted still runs and the directory path is kept.
        isInit = false
    }

    /**
     * Entry point called with the collected samples; it returns at once and does the heavy work
     * asynchronously.
     */
    @JvmStatic
    fun doLooperReport(
        stacks: ArrayList<CustomLooperMeta>?,
        stage: String,
        arch: String,
        duration: Long,
        firstCustomField: String,
        secondCustomField: String,
        type: LooperEnum
    ) {
        if (!isInit) {
            Logger.w(TAG, "custom looper is not init")
            return
        }
        try {
            // Any type other than these three maps to 0, which the check below rejects.
            val pluginId: Int = when (type) {
                LooperEnum.DeadLock -> GlobalConfig.DeadLock.pluginId
                LooperEnum.WatchDog -> GlobalConfig.WatchDog.pluginId
                LooperEnum.HighCpu -> GlobalConfig.HighCpu.pluginId
                else -> 0
            }
            // The limiter is queried before the zero test, so it also sees 0 for unmapped types.
            if (!PluginController.limiter.isAvailable(pluginId) || pluginId == 0) {
                Logger.w(TAG, "looper report is full\uff0c don't upload!")
                return
            }
            val plugin = pluginId
            // The stacks list is read later on the background thread, so changing it after this
            // call races with the report.
            reportHandler?.post {
                // A null list produces no file and no upload at all.
                if (stacks != null) {
                    val jsonArr = JSONArray()
                    stacks.forEach {
                        // A JSONException here drops only this meta entry; the others are still
                        // reported.
                        try {
                            val threadInfo = JSONObject()
                            val threadArr = JSONArray()
                            // Entries without time slices are left out of the report
                            it.timeSlice?.let { timeSlices ->
                                timeSlices.forEach {
                                    val thredInfo = JSONObject()
                                    val slice = JSONObject()
                                    val stacksArray = JSONArray()
                                    it.stacks?.forEach { tmp ->
                                        val items = tmp.split(" ")
                                        // A line such as "a b c" has a second token, "b", which is
                                        // parsed as a thread tag; its class is appended, giving "a
                                        // b c <class>". Lines with no space are kept unchanged.
                                        if (items.size >= 2) {
                                            val threadTag = ThreadTypeInfo.parse(items[1])
                                            // This local type shadows the LooperEnum parameter
                                            // only inside this lambda; the root object below still
                                            // uses the parameter.
                                            val type = StackClassifier.instance().classify(threadTag)
                                            stacksArray.put("$tmp $type")
                                        } else {
                                            stacksArray.put(tmp)
                                        }

                                    }
                                    slice.put("calls", stacksArray)
                                    // The thread id is written as a string, not as a number.
                                    thredInfo.put("id", it.id.toString())
                                    thredInfo.put("name", it.name)
                                    thredInfo.put("cpu_usage", it.cpuUsage)
                                    thredInfo.put("frame", slice)
                                    threadArr.put(thredInfo)
                                }
                                threadInfo.put("threads", threadArr)
                                threadInfo.put("duration", it.duration)
                                // Metas whose timeSlice is null never reach this line, so jsonArr
                                // can be empty.
                                jsonArr.put(threadInfo)
                            }
                        } catch (e: org.json.JSONException) {
                            Logger.w(TAG, "looper data may be error, ${e.message}")
                        }

                    }
                    try {
                        val rootObj = JSONObject()
                        rootObj.put("cost_time", duration)
                        rootObj.put("stage", stage)
                        rootObj.put("lag_type", type.value)
                        // BaseInfo.context must already be set for the process name lookup.
                        rootObj.put("process_name", ProcessUtil.processName(BaseInfo.context))
                        rootObj.put("stack", JSONObject().put("time_slices", jsonArr))
                        val map = HashMap<String, String>()
                        // The map key becomes the single entry name inside the zip and the value
                        // its content.
                        map["analyze_native_looper.json"] = rootObj.toString()
                        val path =
                            nativeLooperDir + "/looper_${SystemClock.uptimeMillis()}.zip"
                        // If zipping fails, any partial file is removed and nothing is reported.
                        val success = FileUtil.zipFiles(null, path, false, map)
                        if (!success) {
                            File(path).delete()
                            return@post
                        }
                        val reportRoot = JSONObject()
                        // The report points to the zip by its local path and carries the plugin id
                        // chosen above.
                        reportRoot.put("meta", JSONObject().put("plugin", plugin))
                        reportRoot.put("data", JSONArray().put(JSONObject().put("file_key", path)))

                        val reportResult = ReportResult(0,
                                "Native Looper single",
                                true,
                                1L,
                                1L,
                                reportRoot,
                                true,
                                true,
                                BaseInfo.appInfo.appId)
                        reportResult.let {
                            it.setUploadImmediately(true)
                            // The zip is removed once the upload has finished, whatever its result
                            Reporter.report(it, object : UploadCallback {
                                override fun onSuccess(successCode: Int, dbId: Int) {
                                    File(path).delete()
                                }

                                override fun onFailure(errorCode: Int, errorMsg: String?, dbId: Int) {
                                    File(path).delete()
                                }
                            }, false)
                        }
                    } catch (e: Exception) {
                        Logger.w(TAG, "looper data may be error, ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            // Only failures before posting land here; errors inside the posted block are caught by
            // the inner handlers.
            Logger.w(TAG, "may be custom looper data is dirty, $e")
        }
    }
}
