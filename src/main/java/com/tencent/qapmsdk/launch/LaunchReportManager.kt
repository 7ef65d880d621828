/*
 * Persists each recorded launch as a timestamp-named JSON file in a launch cache directory and
 * later turns it into uploads on a handler thread. recordLaunch writes the file and makes its
 * timestamp the current tag. While started, every non-empty tag pushes message 1 to one second
 * later and message 2 to ten seconds later, so a burst of records is debounced. Message 1 renames
 * the current tag's files with a ready suffix and retry counter. Message 2 walks the ready files,
 * turning a launch file into a metric file and, for slow launches, a singleton stack file, each
 * sent through Reporter; callbacks delete a file on success or bump its counter on failure.
 */
package com.tencent.qapmsdk.launch

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.tencent.qapmsdk.base.config.GlobalConfig
import com.tencent.qapmsdk.base.config.PluginConfig2
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.reporter.Reporter
import com.tencent.qapmsdk.base.reporter.data.model.ReportResult
import com.tencent.qapmsdk.common.format.json.AttaReporter
import com.tencent.qapmsdk.common.thread.ThreadHelper
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.FileUtils2
import com.tencent.qapmsdk.common.util.ProcessInfo

import java.io.File
import java.util.HashMap

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

object LaunchReportManager : Handler.Callback {
    /**
     * Stage names reported under the start-up plugin id; a singleton whose stage is not listed
     * here is sent under the fallback plugin instead.
     */
    private val stages = listOf("FIRST", "COLD", "WARM", "PREPARE", "PREHEAT")
    private var launchDir = ""
    private var started = false
    /**
     * Timestamp of the newest recorded launch; markReady consumes it and then clears it.
     */
    private var currentTag = ""
    /**
     * Tag that markReady last consumed; reportLaunchFile attaches user-ended phases only to files
     * whose name contains it.
     */
    private var lastTag = ""

    // 消息1：标记当前launch为可上报；消息2：处理可上报的文件
    private var handler: Handler? = Handler(ThreadHelper.getLooper(), this)

    /**
     * Creates the launch directory when the object is first used, so later writes and listings
     * find it; with an empty cache root, launchDir stays empty.
     */
    init {
        if (!TextUtils.isEmpty(FileUtils2.cacheRoot())) {
            launchDir = "${FileUtils2.cacheRoot()}${File.separator}launch"
            val file = File(launchDir)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    }

    /**
     * Called by the upload callbacks after a failed upload; the bumped counter decides whether
     * processPendingFiles picks the file up again.
     */
    fun retryFile(file: File) {
        file.renameWithCounter()
    }

    @JvmStatic
    fun setCurrentTag(tag: String) {
        // Before start only the tag is stored, because start schedules the messages itself. The
        // empty tag passed by markReady never reschedules, which keeps markReady from triggering
        // itself in a loop.
        if (!TextUtils.isEmpty(tag) && started) {
            handler?.removeMessages(1)
            handler?.sendEmptyMessageDelayed(1, 1000L)
            handler?.removeMessages(2)
            handler?.sendEmptyMessageDelayed(2, 10 * 1000L)
        }
        currentTag = tag
    }

    fun start() {
        // Only the first call schedules a pass, so a launch recorded before start is still marked
        // ready one second after it.
        if (started) {
            return
        }
        started = true
        handler?.removeMessages(1)
        handler?.sendEmptyMessageDelayed(1, 1000L)
        handler?.removeMessages(2)
        handler?.sendEmptyMessageDelayed(2, 10 * 1000L)
    }

    private fun processPendingFiles() {
        val dirFile = File(launchDir)
        dirFile.listFiles()?.forEach { file ->
            if (file.isFile && file.name.contains("ready${'$'}")) {
                if (file.shouldRetry()) {
                    processFile(File(file.absolutePath))
                }
            }
        }
    }

    private fun processFile(file: File) {
        // The kind is chosen by name substring: "12345_launch$ready$0" goes to reportLaunchFile,
        // which itself writes and reports the metric and singleton siblings.
        if (file.name.contains("metric")) {
            reportMetric(file)
        }
        if (file.name.contains("singleton")) {
            reportSingleton(file)
        }
        if (file.name.contains("launch")) {
            try {
                reportLaunchFile(file)
            } catch (t: Throwable) {
                // Any parse or build error deletes the launch file outright instead of retrying;
                // metric and singleton failures are handled inside their own reporters.
                file.delete()
                Logger.w("QAPM_launch_LaunchReportManager", "maybe launch report failed, ${t.message}")
            }
        }
    }

    private fun reportLaunchFile(file: File) {
        val jsonObject = JSONObject(FileUtils2.readFile(file.absolutePath))
        // 属于上一次标记的启动记录时，取出用户结束的阶段及附带的阶段
        var unfinishedPhases: ArrayList<PhaseRecord>? = null
        var endByUser: PhaseRecord? = null
        // Only the record of the launch just marked ready gets the phases the user ended; an empty
        // lastTag matches every name.
        if (file.name.contains(lastTag)) {
            endByUser = LaunchPhase.getPhase("LAUNCH_END_BY_USER")
            endByUser?.let {
                unfinishedPhases = LaunchPhase.drainFinished()
            }
            LaunchPhase.reset()
        }
        val phasesArray = jsonObject.getJSONArray("phases")
        val startTime = jsonObject.getLong("start_time")
        var endTime = jsonObject.getLong("end_time")
        val stage = jsonObject.getString("stage")
        val threshold = getThreshold(stage)
        // 启动耗时超过30秒视为超时
        val isTimeout = endTime - startTime > 30*1000L
        // Timeout is judged on the recorded end before a later user end extends it; the extended
        // end then widens the duration used for the slow checks and the tags.
        if (endByUser != null && endByUser.exitTime > endTime) {
            endTime = endByUser.exitTime
        }
        val tagsObject = buildPhaseTags(phasesArray, startTime, endTime, threshold, unfinishedPhases, isTimeout)
        // Derives sibling paths: "12345_launch$ready$0" becomes "12345_metric$ready$0", so the new
        // file starts at counter zero and enters the same retry cycle.
        val metricFilePath = file.absolutePath.replace("launch${'$'}", "metric${'$'}")
        FileUtils2.writeFile(metricFilePath, tagsObject.toString(), false)
        reportMetric(File(metricFilePath))
        // 仅在耗时达到阈值且未超时时上报堆栈
        if (endTime - startTime >= threshold && !isTimeout) {
            val stackObject = jsonObject.getJSONObject("stack")
            val stackReport = buildStackReport(stage, phasesArray, stackObject, startTime, endTime, threshold, unfinishedPhases)
            val singletonFilePath = file.absolutePath.replace("launch${'$'}", "singleton${'$'}")
            FileUtils2.writeFile(singletonFilePath, stackReport.toString(), false)
            reportSingleton(File(singletonFilePath))
        }
        // Deleted only after the derived files are written; their own uploads and callbacks handle
        // any retry from here.
        file.delete()
    }

    private fun buildPhaseTags(phasesArray: JSONArray, startTime: Long, endTime: Long, threshold: Int, unfinishedPhases: ArrayList<PhaseRecord>?, isTimeout: Boolean): JSONObject {
        val jsonReport = JSONObject()
        jsonReport.put("zone", "default")
        jsonReport.put("plugin", GlobalConfig.defaultPlugin.pluginId)

        // 1.默认空数组
        jsonReport.put("immediates", JSONArray())

        // 2.加入各启动阶段的埋点
        val tagsArray = JSONArray()
        for (index in 0 until phasesArray.length()) {
            val phaseObj = phasesArray.getJSONObject(index)
            val stage = phaseObj.getString("stage")
            val name = phaseObj.getString("phaseName")
            val entryTime = phaseObj.getLong("entryTime")
            var realExitTime = phaseObj.getLong("exitTime")
            // Launch-type phases are stretched to the launch end, so their exit tag spans the
            // whole, possibly user-extended, launch.
            if (LaunchPhase.getLaunchTypes().contains(name)) {
                realExitTime = endTime
            }
            // 构造埋点对
            tagsArray.put(buildTagItem(stage, name, entryTime, realExitTime, startTime, endTime, threshold, 0, isTimeout))
            tagsArray.put(buildTagItem(stage, name, entryTime, realExitTime, startTime, endTime, threshold, 1, isTimeout))
        }
        // Phases drained from LaunchPhase keep their own times and are tagged in the same entry
        // and exit pairs.
        unfinishedPhases?.forEach {
            // 构造埋点对
            tagsArray.put(buildTagItem(it.stage, it.phaseName, it.entryTime, it.exitTime, startTime, endTime, threshold, 0, isTimeout))
            tagsArray.put(buildTagItem(it.stage, it.phaseName, it.entryTime, it.exitTime, startTime, endTime, threshold, 1, isTimeout))
        }
        jsonReport.put("manu_tags", tagsArray)
        return jsonReport
    }

    private fun buildTagItem(stage: String, name: String, entryTime: Long, exitTime: Long, startTime: Long, endTime: Long, threshold: Int, type: Int, isTimeout: Boolean): JSONObject {
        val jsonTag = JSONObject()
        // Each phase yields an entry tag (type 0, zero duration) and an exit tag (type 1). Times
        // go out in seconds: entry 1500 ms and exit 4000 ms give event times 1.5 and 4.0 and an
        // exit duration of 2500.
        jsonTag.put("event_time", if (type == 0) entryTime / 1000.0 else exitTime / 1000.0)
        // Every tag of one launch shares its start time as id, which groups the pairs of that
        // launch.
        jsonTag.put("tag_id", startTime)
        jsonTag.put("during_time", if (type == 0) 0L else exitTime - entryTime)
        jsonTag.put("type", type)
        jsonTag.put("stage", stage)
        jsonTag.put("sub_stage", name)
        jsonTag.put("extra_info", "")
        jsonTag.put("process_name", ProcessInfo.getProcessName(BaseInfo.app))
        jsonTag.put("is_slow", if (endTime - startTime > threshold) 1 else 0)
        jsonTag.put("is_timeout", if (isTimeout) 1 else 0)
        return jsonTag
    }

    private fun buildStackReport(stage: String, phasesArray: JSONArray, stackObj: JSONObject, startTime: Long, endTime: Long, threshold: Int, unfinishedPhases: ArrayList<PhaseRecord>?): JSONObject {
        val jsonReport = JSONObject()
        jsonReport.put("cost_time", endTime - startTime)
        // A stringified boolean here, unlike the 0/1 flag used in the tags.
        jsonReport.put("is_slow", (endTime - startTime > threshold).toString())
        jsonReport.put("stack", stackObj)
        jsonReport.put("stage", stage)
        val phases = JSONArray()

        for (index in 0 until phasesArray.length()) {
            val phaseObj = phasesArray.getJSONObject(index)
            val name = phaseObj.getString("phaseName")
            // Launch-type phases are left out of the stack report, unlike the tag list, which
            // keeps them.
            if (!LaunchPhase.getLaunchTypes().contains(name)) {
                val entryTime = phaseObj.getLong("entryTime")
                val exitTime = phaseObj.getLong("exitTime")
                phases.put(buildPhaseItem(name, entryTime, exitTime))
            }
        }

        unfinishedPhases?.forEach { phase ->
            phases.put(buildPhaseItem(phase.phaseName, phase.entryTime, phase.exitTime))
        }

        jsonReport.put("phases", phases)
        return jsonReport
    }

    private fun buildPhaseItem(name: String, entryTime: Long, exitTime: Long): JSONObject {
        val jsonPhaseItem = JSONObject()
        jsonPhaseItem.put("phase_name", name)
        jsonPhaseItem.put("start_time", entryTime)
        jsonPhaseItem.put("end_time", exitTime)
        // 是否为默认阶段
        jsonPhaseItem.put("is_default", LaunchPhase.getLaunchStages().contains(name).toString())
        return jsonPhaseItem
    }

    private fun getThreshold(stage: String): Int {
        // The cast throws if the start-up plugin config has another type; from reportLaunchFile
        // that reaches processFile, which deletes the launch file. PREPARE, PREHEAT and unknown
        // stages all use 2500 ms.
        val pluginConfig2 = GlobalConfig.startUpPlugin as PluginConfig2.LaunchConfig
        return when (stage) {
            "FIRST" -> pluginConfig2.firstLaunchThreshold
            "COLD" -> pluginConfig2.coldLaunchThreshold
            "WARM" -> pluginConfig2.warmLaunchThreshold
            else -> 2500
        }
    }

    private fun reportSingleton(file: File) {
        try {
            val s = FileUtils2.readFile(file.absolutePath)
            val jsonObj = JSONObject(s)
            val stage = jsonObj.optString("stage")
            var pluginId = GlobalConfig.startUpPlugin.pluginId
            if (!stages.contains(stage)) {
                pluginId = GlobalConfig.fallbackPlugin.pluginId
            }
            val tmpFileMap = HashMap<String, String>()
            tmpFileMap.put("analyze_launch.json", jsonObj.toString())
            val targetZipFile = "$launchDir/launch_${System.currentTimeMillis()}.zip"
            // On zip failure the partial archive is removed and the singleton file is left without
            // bumping its counter, so the next processing pass tries it again.
            if (!FileUtils2.zip(null, targetZipFile, false, tmpFileMap)) {
                File(targetZipFile).delete()
                return
            }
            val meta = JSONObject()
            meta.put("plugin", pluginId)
            val report = JSONObject()
            report.put("meta", meta)
            val data = JSONObject()
            data.put("page_id", "background")
            data.put("file_key", targetZipFile)
            val tm = file.name
            // The time comes from the name prefix: "12345_singleton$ready$2" yields 12345, and an
            // unparsable prefix falls back to the current time.
            data.put("time", tm.substring(0, tm.lastIndexOf("_")).toLongOrNull() ?: System.currentTimeMillis())
            val dataArray = JSONArray()
            dataArray.put(data)
            report.put("data", dataArray)
            val result = ReportResult(0, "Scenes target", true, 1L, 1L, report, true, false, BaseInfo.userMeta.uin)
            result.setRealTime(false)
            result.setFileUpload(true)
            Reporter.report(result, SingletonReportCallback(file), false)
        } catch (t: Throwable) {
            // Read, parse or zip exceptions delete the file, so it is not retried.
            file.delete()
        }
    }

    private fun reportMetric(file: File) {
        try {
            val s = FileUtils2.readFile(file.absolutePath)
            val jsonObj = JSONObject(s)
            val data = AttaReporter.buildReport(BaseInfo.pubJson, jsonObj)
            val result = ReportResult(0, "Scenes target", true, 1L, 1L, data, true, false, BaseInfo.userMeta.uin)
            result.setRealTime(false)
            Reporter.report(result, MetricReportCallback(file), false)
        } catch (t: Throwable) {
            file.delete()
        }
    }

    private fun markReady() {
        val dirFile = File(launchDir)
        // Without the directory there is nothing to mark, and both tags are left unchanged.
        if (!dirFile.exists()) {
            return
        }
        val files = dirFile.listFiles()
        files?.forEach { file ->
            if (!TextUtils.isEmpty(currentTag) && file.name.contains(currentTag)) {
                val newFile = File("${file.absolutePath}${'$'}ready${'$'}0")
                file.renameTo(newFile)
            }
        }
        // Remembered so reportLaunchFile can attach user-ended phases to this launch, then cleared
        // without rescheduling.
        lastTag = currentTag
        setCurrentTag("")
    }

    // 文件名末尾 "$" 之后的数字为重试次数
    private fun File.renameWithCounter() {
        try {
            val fullPath = absolutePath
            // A path without "$" starts the counter at zero; otherwise the digits after the last
            // "$" are incremented, so "12345_metric$ready$1" becomes "12345_metric$ready$2".
            val path = if (!fullPath.contains("${'$'}")) {
                "${fullPath}${'$'}0"
            } else {
                val relativePath = name.substring(name.lastIndexOf("${'$'}") + 1)
                val pathPrefix = absolutePath.substring(0, fullPath.lastIndexOf("${'$'}") + 1)
                "${pathPrefix}${relativePath.toInt() + 1}"
            }
            val newFile = File(path)
            // A non-numeric suffix or a failed rename leaves the file as it was.
            renameTo(newFile)
        } catch (t: Throwable) {
        }
    }

    fun File?.shouldRetry(): Boolean {
        this?.let {
            val fullPath = it.name
            try {
                val relativePath = fullPath.substring(fullPath.lastIndexOf("${'$'}") + 1)
                // Counters 0 to 3 qualify, so a file gets at most four counted attempts and then
                // stays in the directory unprocessed. A name without "$" parses as the whole name
                // and fails.
                return relativePath.toInt() < 4
            } catch (t: Throwable) {
                return false
            }
        }
        return false
    }

    @JvmStatic
    fun recordLaunch(jsonObject: JSONObject?) {
        jsonObject?.apply {
            val tm = System.currentTimeMillis()
            // The millisecond timestamp is both the file name prefix and the tag; markReady
            // matches it and reportSingleton parses it back.
            val filePath = "$launchDir${File.separator}${tm}_launch"
            FileUtils2.writeFile(filePath, jsonObject.toString(), false)
            setCurrentTag(tm.toString())
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                // 标记当前的launch为可上报
                markReady()
            }
            2 -> {
                processPendingFiles()
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
