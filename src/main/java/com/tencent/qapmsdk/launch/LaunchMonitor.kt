/*
 * Launch-time monitoring plugin that creates a launch folder under the SDK base directory and
 * starts LaunchReportManager once, only in the main process. The started guard lives in the
 * companion, so it holds across all instances, while setListener and stop do nothing. clearUp
 * prunes old zip archives and any launch data files that LaunchReportManager no longer wants to
 * retry.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import com.tencent.qapmsdk.base.listener.IBaseListener
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin
import com.tencent.qapmsdk.common.util.FileUtils
import com.tencent.qapmsdk.common.util.ProcessInfo
import java.io.File

/**
 * 启动耗时采集总入口
 *
 */
class LaunchMonitor : QAPMMonitorPlugin() {
    private var launchDir: String = ""

    init {
        // With no base directory, launchDir stays empty and no folder is made.
        if (!TextUtils.isEmpty(FileUtils.baseDir())) {
            launchDir = "${FileUtils.baseDir()}${File.separator}launch"
            File(launchDir).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
    }

    companion object {
        private var started = false
    }

    override fun setListener(listener: IBaseListener) {
    }

    override fun start() {
        if (!ProcessInfo.isMainProcess(BaseInfo.app)) {
            return
        }
        if (!started) {
            started = true
            LaunchReportManager.start()
        }
    }

    override fun stop() {
    }

    override fun clearUp() {
        val now = System.currentTimeMillis()
        FileUtils.listFiles("${FileUtils.baseDir()}/launch", "launch_.*(.zip)$")?.also { files ->
            files.filter {
                // 86400000 ms is 24 hours, so only matching zip archives last modified more than a
                // day ago are deleted.
                it.exists() && it.isFile && (now - it.lastModified()) > 86400000L
            }.forEach { file ->
                file.delete()
            }
        }
        // Files whose names contain metric, singleton or launch are deleted once shouldRetry, an
        // extension taken from LaunchReportManager, returns false. Other files are kept.
        File(launchDir).listFiles()?.forEach {
            // 不再需要重试的 metric / singleton / launch 文件则删除
            if (it.name.contains("metric") && !with(LaunchReportManager) { it.shouldRetry() }) {
                it.delete()
            } else if (it.name.contains("singleton") && !with(LaunchReportManager) { it.shouldRetry() }) {
                it.delete()
            } else if (it.name.contains("launch") && !with(LaunchReportManager) { it.shouldRetry() }) {
                it.delete()
            }

        }
    }
}
