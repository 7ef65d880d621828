/*
 * Compares the pictures recorded for a street collection order against the files in that order's
 * local data folder, and writes the names of any missing ones to the debug log. logMissFiles runs
 * the check in a global coroutine and hands the file work to the IO dispatcher. logFile does the
 * comparison synchronously and produces no result other than the log line.
 */
package com.tencent.easyearn.scanstreetv2.task

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.scanstreetv2.FileRecord
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.util.PoiObject

import java.io.File

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

/**
 * 街景任务帮助类
 */
object StreetTaskObject {

    private val logger = LoggerFactory.getLogger(StreetTaskObject::class.java)

    /**
     * 记录街景任务查询缺少的文件
     */
    @JvmStatic
    fun logMissFiles(orderId: String) {
        // GlobalScope ties the job to no lifecycle, so the check keeps running after the caller is
        // gone.
        GlobalScope.launch {
            logger.debug("------  start record miss files ------")
            withContext(Dispatchers.IO) {
                logFile(orderId)
            }
            logger.debug("------ end record miss files ------")
        }
    }

    /**
     * 记录缺失的文件
     */
    fun logFile(orderId: String) {
        val picDataList = StreetPictureDAL.searchForDisplayByOrderId(orderId, "")
        val collectDataPath = PoiObject.getPoiCollectDataPath(orderId)
        val localTaskFileList = ArrayList<FileRecord>()
        val streetFile = File(collectDataPath)
        val localFiles = streetFile.list()
        // Nothing is logged when the folder is absent or empty, or when the order has no recorded
        // pictures.
        if (streetFile.exists() && streetFile.list().isNotEmpty()) {
            if (picDataList.isNotEmpty()) {
                val localFileVOS = streetFile.listFiles()
                localFileVOS.forEach {
                    localTaskFileList.add(FileRecord(it.name, it.length()))
                }
                // 遍历所有图片，判断本地是否存在
                val missFileList = picDataList.filter {
                    it.url != null
                }.map {
                    // Only the last path segment is compared. For example, a url of "a/b/p1.jpg"
                    // is looked up as "p1.jpg" among the folder's file names, and a url without
                    // any slash is compared whole.
                    it.url.substringAfterLast("/")
                }.filterNot {
                    localFiles.contains(it)
                }
                //写入缺失文件名到debug日志
                if (missFileList.isNotEmpty()) {
                    // The missing names are written as one JSON array, and only when at least one
                    // picture is absent.
                    logger.debug(JsonUtil.objectToJson(missFileList))
                }
            }
        }
    }
}
