/*
 * Checks the picture records stored for an order against the local disk. One path reports whether
 * every record's file exists and logs each missing one. Another adds up the byte sizes of those
 * files. Both read the full record list for the order from StreetPictureDAL, passing an empty
 * second argument.
 */
package com.tencent.easyearn.scanstreetv2.ui.tasklist.upload

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.service.upload.interceptor.UploadItem
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 上传对象文件上传操作类
 */
object StreetCollectionObject {

    val logger: Logger = LoggerFactory.getLogger("UploadObject")

    /**
     * 验证采集结果文件是否合法
     */
    @JvmStatic
    fun isCollectionDataValid(item: UploadItem): Boolean {
        val orderId = item.orderId
        return isCollectionDataValid(orderId)
    }

    /**
     * 验证采集结果文件是否合法
     */
    @JvmStatic
    fun isCollectionDataValid(orderId: String): Boolean {
        val collectionList = StreetPictureDAL.getAllRecords(orderId, "")
        logger.debug("collectionList:  ${collectionList.size}")
        LogUtils.d("cos", JsonUtil.objectToJson(collectionList))
        // all returns true for an empty list, so an order with no picture records counts as valid.
        val isAllValid = collectionList.all { File(it.url).exists() }
        if (!isAllValid) {
            logger.error("check collection files error")
            // This is reached only when at least one file is missing, and it logs each missing
            // path once per record.
            val errorList = collectionList.filter { !File(it.url).exists() }
            errorList.forEach {
                logger.error("the file: ${it.url} is not exist")
            }
        } else {
            logger.debug("check collection files success")
        }
        return isAllValid
    }

    @JvmStatic
    fun getAllCollectionSize(orderId: String): Long {
        val collectionList = StreetPictureDAL.getAllRecords(orderId, "")
        logger.debug("collectionList:  ${collectionList.size}")
        return collectionList
            .map {
                File(it.url)
            }
            .sumOf {
                // File.length returns 0 for a missing file, so absent files add nothing: files of
                // 100 and 250 bytes plus one missing file give 350.
                it.length()
            }
    }

}
