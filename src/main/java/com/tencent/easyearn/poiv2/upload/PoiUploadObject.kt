/*
 * Blocking helpers for one POI task order, used by the upload interceptors in this package.
 * submitPoiInfo and uploadFinish wrap callback- and Rx-based network calls in a CountDownLatch, so
 * a caller on a worker thread gets a plain result; calling them from the thread that delivers the
 * callback would block forever. The check methods compare local collected files against the file
 * names CosFileUploader reports as stored remotely for the taskId. Local files come either from
 * PoiTaskDAL picture rows keyed by orderid or from the subType-specific object returned by
 * PoiInfoObject. isSubmitSuccess needs upload record state 4 and then the full file check, and
 * UploadFinishInterceptor calls it before uploadFinish.
 */
package com.tencent.easyearn.poiv2.upload

import com.qq.jce.wup.UniPacket
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poibasev2.controller.uploader.UploadRecordManager
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.entity.PoiTaskListItem
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork
import com.tencent.easyearn.poiv2.network.uploader.PoiTaskInfoSubmitter
import com.tencent.easyearn.poiv2.network.uploader.TaskInfoSubmitter
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.properties.Delegates
import org.slf4j.LoggerFactory
import rx.Subscriber

object PoiUploadObject {
    private val logger by lazy {
        LoggerFactory.getLogger(PoiUploadObject::class.java)
    }

    const val TAG = "PoiUploadObject"

    /**
     * Created on first use and then shared by every submitPoiInfo call.
     */
    private val poiSubmitter by lazy {
        PoiTaskInfoSubmitter(Constants.APP)
    }

    /**
     * 提交orderId对应的数据附加信息到服务器，0成功，-1失败
     */
    @JvmStatic
    fun submitPoiInfo(item: PoiTaskListItem): Int {
        // Written from the listener callback; the countDown/await pair orders that write before
        // the read at return, so -1 remains only if onSuccess never ran.
        var result = -1
        val cnt = CountDownLatch(1)
        poiSubmitter.submitTask(item.orderid, item.pid, item.taskId, item.subType, object : TaskInfoSubmitter.SubmitListener {
            override fun onSuccess(orderid: Long) {
                logger.debug("submit poi ${item.orderid} success")
                result = 0
                cnt.countDown()
            }

            override fun onFailed(msg: String) {
                logger.error("submit poi ${item.orderid} failed, and msg $msg")
                FeedBack.report("submit poi ${item.orderid} failed, and msg $msg",
                        MsgType.NETWORK, Module.POI)
                result = -1
                cnt.countDown()
            }
        })
        // Blocks with no timeout until one of the listener methods counts down; if neither is ever
        // called, the caller waits forever.
        cnt.await()
        return result
    }

    /**
     * 上传任务完成信息到服务器，0成功
     */
    @JvmStatic
    fun uploadFinish(item: PoiTaskListItem): UniPacket {
        // Delegates.notNull throws if packet is read before it is set; onNext and onError both
        // assign it before counting down, so the read after await finds a value.
        var packet: UniPacket by Delegates.notNull()
        val cnt = CountDownLatch(1)
        POITaskNetwork.instance().uploadFinish(item.zid, item.taskId, item.orderid)
                .subscribe(object : Subscriber<UniPacket>() {
                    override fun onCompleted() {
                    }

                    override fun onNext(uniPacket: UniPacket) {
                        packet = uniPacket
                        cnt.countDown()
                    }

                    override fun onError(e: Throwable) {
                        FeedBack.report(e, Module.INDOOR, "finishUploadRegion")
                        // On any error a fresh packet carries -1 under the key
                        // UploadFinishInterceptor reads as the result code, so the interceptor
                        // treats the call as failed instead of getting no packet.
                        packet = UniPacket()
                        packet.put("", -1)
                        cnt.countDown()
                    }

                })
        cnt.await()
        return packet
    }

    /**
     * 判断图片上传
     */
    @JvmStatic
    fun isFileUploadSuccess(item: PoiTaskListItem): Boolean {
        LogUtil.d(TAG, item.taskId)
        // Asks for the names already stored remotely for this taskId; an empty remote list is
        // shown to the user and counted as failure, not as nothing to check.
        val cosFile = CosFileUploader.getUploadedFileInfo(item.taskId)
        if (cosFile.names.isEmpty()) {
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }
        val collectionList = getPoiCollectPics(item.orderid)
        logger.debug("cosFile file size: ${cosFile.names.size}")
        logger.debug("collectionList size: ${collectionList.size}")
        // Exact name match: every local picture name must appear in the remote list; with no local
        // pictures all() is true, so the result is true whenever the remote list is non-empty.
        val uploadSuccess = collectionList.all { cosFile.names.contains(it) }
        logger.debug("the uploadSuccess: $uploadSuccess  and cosfile normal size is: ${cosFile.normalSize}")
        if (uploadSuccess) {
            logger.debug("the collect data upload success: ")
        } else {
            logger.error("the collect data upload failed: ")
        }
        return uploadSuccess
    }

    /**
     * 判断所有文件上传
     */
    @JvmStatic
    fun isAllFileUploadSuccess(item: PoiTaskListItem): Boolean {
        LogUtil.d(TAG, item.taskId)
        val cosFile = CosFileUploader.getUploadedFileInfo(item.taskId)
        if (cosFile.names.isEmpty()) {
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }
        // Unlike isFileUploadSuccess, the local list here comes from the subType-specific data
        // object, not from the DAL picture rows.
        val collectionList = PoiInfoObject.getUploadDataObject(item.subType).getLocalFileList(item.orderid)
        logger.debug("cosFile file : ${JsonUtil.objectToJson(cosFile)}")
        logger.debug("collectionList file : ${JsonUtil.objectToJson(collectionList)}")
        collectionList.forEach {
            logger.debug("collectionList file : ${it.name.substringBeforeLast(".")}")
        }
        logger.debug("cosFile file size: ${cosFile.names.size}")
        logger.debug("collectionList size: ${collectionList.size}")
        // Extensions are stripped on both sides, so local a.jpg matches remote a.png or a; a name
        // with no dot is kept whole by substringBeforeLast.
        val cosFileNames = cosFile.names.map { (it.substringBeforeLast(".")) }
        logger.debug("cosFile file size: ${JsonUtil.objectToJson(cosFileNames)}")
        val uploadSuccess = collectionList.all { (cosFileNames.contains(it.name.substringBeforeLast("."))) }
        logger.debug("the uploadSuccess: $uploadSuccess  and cosfile normal size is: ${cosFile.normalSize}")
        // Every local name being present is not enough: the remote info must also report a
        // positive submitSize, so uploadSuccess true with submitSize 0 still returns false.
        if (uploadSuccess && cosFile.submitSize > 0) {
            logger.debug("the collect data upload success: ")
        } else {
            logger.error("the collect data upload failed: submit file size is: ${cosFile.submitSize}")
            return false
        }
        return uploadSuccess
    }

    @JvmStatic
    fun isSubmitSuccess(item: PoiTaskListItem): Boolean {
        // A null record makes the safe-call comparison see null, which is not 4, so the method
        // returns false.
        val records = UploadRecordManager.searchUploadRecord(item.orderId)
        if (records?.uploadState != 4) {
            return false
        }
        // 所有文件上传成功才可以返回
        if (isAllFileUploadSuccess(item)) return true
        return false
    }

    @JvmStatic
    fun getPoiCollectPics(orderid: Long): List<String> {
        // Keeps only the name of each picture row, in DAL order, for the exact-name comparison in
        // isFileUploadSuccess.
        val list = mutableListOf<String>()
        val collectionList = getPoiCollectData(orderid)
        collectionList.forEach {
            list.add(it.name)
        }
        return list
    }

    @JvmStatic
    fun getPoiCollectData(orderId: Long): List<PoiPictureDTO> {
        // A null DAL result becomes an empty list, so every caller can iterate without null
        // checks.
        return PoiTaskDAL.getAllCollectPics(orderId) ?: emptyList()
    }

    /**
     * 删除orderId相关的采集文件，文件在按orderid存储的文件夹下，最后删除该文件夹
     */
    @JvmStatic
    fun deleteCollectData(orderId: Long) {
        val collectionList = getPoiCollectData(orderId)
        if (collectionList.isNotEmpty()) {
            // The folder is taken from the first row's path only, and it is deleted last because
            // File.delete removes a directory only once it is empty.
            val file = File(collectionList[0].url)
            val fileParent = file.parentFile
            collectionList.forEach {
                File(it.url).delete()
            }
            fileParent.delete()
        }
    }

    /**
     * 检测orderId对应的照片和视频文件是否存在，不具体区分具体文件保护的图片、视频文件个数等，只要有文件缺少直接返回false，其他返回true
     */
    @JvmStatic
    fun isCollectionDataValid(item: PoiTaskListItem): Boolean {
        val collectionList = PoiInfoObject.getUploadDataObject(item.subType).getLocalFileList(item.orderid)
        logger.debug("collectionList:  ${collectionList.size}")
        LogUtils.d(TAG, JsonUtil.objectToJson(collectionList))
        // all() stops at the first missing file, so a second pass below collects every missing one
        // for reporting.
        val ret = collectionList.all {
            it.exists()
        }
        if (!ret) {
            logger.error("check collection files error")
            val errorList = mutableListOf<File>()
            collectionList.forEach {
                if (!(it.exists())) {
                    errorList.add(it)
                }
            }
            errorList.forEach {
                logger.error("the file: ${it.absolutePath} is not exist")
                // Each missing file is logged and reported on its own, so three missing files give
                // three FeedBack reports.
                FeedBack.report("miss file: ${it.absolutePath}",
                        MsgType.USER_ACTION, Module.POI)
            }

        } else {
            logger.debug("check collection files success")
        }
        return ret
    }

    /**
     * 获取指定orderid的所有采集文件
     */
    @JvmStatic
    fun getAllCollectFiles(orderId: Long): List<File> {
        val collectionList = getPoiCollectData(orderId)
        logger.debug("collectionList:  ${collectionList.size}")
        LogUtils.d(TAG, JsonUtil.objectToJson(collectionList))
        // Maps each DAL row's url to a File without checking that it exists.
        return collectionList.map {
            File(it.url)
        }
    }

    /**
     * 获取指定orderid的所有本地采集文件总大小
     */
    @JvmStatic
    fun getCollectFileSize(item: PoiTaskListItem): Long {
        val collectionList = PoiInfoObject.getUploadDataObject(item.subType).getLocalFileList(item.orderid)
        logger.debug("collectionList:  ${collectionList.size}")
        LogUtils.d(TAG, JsonUtil.objectToJson(collectionList))
        // A missing file adds 0, since File.length returns 0 for a nonexistent path; files of 100
        // and 250 bytes plus one missing file give 350.
        return collectionList.map {
            File(it.absolutePath)
        }.sumOf { it.length() }.also {
            logger.debug("the order: ${item.orderid} collection size is: $it")
        }
    }

    /**
     * 上传所有文件到COS，不包括提交数据等
     */
    @JvmStatic
    fun uploadAllFiles(item: PoiTaskListItem, request: UploadRequest): Boolean {
        // Only delegates to CosFileUploader, which gets both the order item and the request.
        return CosFileUploader.uploadPoiAllFiles(item, request)
    }
}
