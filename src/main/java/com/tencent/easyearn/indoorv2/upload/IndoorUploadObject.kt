/*
 * Groups the checks and calls used when uploading indoor collection data for an order. Local
 * picture records come from IndoorTaskDAL. They are compared with the remote file info that
 * CosFileUploader reports, either by file name or by its submitSize count. Network steps turn
 * callbacks into plain results: submitPoiInfo blocks the calling thread on a latch, while
 * uploadFinish suspends a coroutine until the Rx subscriber delivers a packet. When the remote
 * info lookup returns null, the check methods show a toast and return false.
 */
package com.tencent.easyearn.indoorv2.upload

import com.qq.jce.wup.UniPacket
import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork
import com.tencent.easyearn.indoorv2.model.uploader.IndoorTaskInfoSubmitter
import com.tencent.easyearn.indoorv2.model.uploader.TaskInfoSubmitter
import com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist.IndoorTaskListItem
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import org.slf4j.LoggerFactory
import rx.Subscriber
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 室内采集数据上传相关工具
 */
object IndoorUploadObject {

    private val logger by lazy {
        LoggerFactory.getLogger(IndoorUploadObject::class.java)
    }
    const val TAG = "IndoorUploadObject"

    /**
     * Built lazily on the first submitPoiInfo call and then reused by all later calls.
     */
    private val poiSubmitter by lazy {
        IndoorTaskInfoSubmitter(Constants.APP)
    }

    @JvmStatic
    fun submitPoiInfo(orderId: String, pid: Long, taskId: String): Int {
        // Starts at -1, so the method reports failure unless onSuccess runs; 0 means success.
        var res = -1
        //等待提交回调完成后再返回结果
        val countDownLatch = CountDownLatch(1)
        poiSubmitter.submitTask(orderId.toLong(), pid, taskId,
            object : TaskInfoSubmitter.SubmitListener {
                override fun onSuccess(orderId: Long) {
                    logger.debug("submit poi $orderId success")
                    res = 0
                    countDownLatch.countDown()
                }

                override fun onFailed(msg: String) {
                    logger.error("submit poi $orderId failed, and msg $msg")
                    FeedBack.report(
                        "submit poi $orderId failed, and msg $msg",
                        MsgType.NETWORK, Module.INDOOR
                    )
                    res = -1
                    countDownLatch.countDown()
                }
            })
        // Blocks the calling thread until one of the callbacks counts down; the latch also makes
        // the callback's write to res visible here.
        countDownLatch.await()
        return res
    }

    //上报完成订单结果回调
    @JvmStatic
    suspend fun uploadFinish(item: IndoorTaskListItem): UniPacket = suspendCoroutine {
        // The coroutine resumes on onNext with the server packet or on onError with a built
        // packet; onCompleted does nothing.
        IndoorTaskNetwork.instance()
            .uploadFinish(item.zid, item.blockId, item.orderid)
            .subscribe(object : Subscriber<UniPacket>() {
                override fun onNext(uniPacket: UniPacket) {
                    it.resume(uniPacket)
                }

                override fun onCompleted() {

                }

                // The error is reported and replaced by a locally built packet holding -1, so
                // callers receive a value instead of an exception and must inspect the packet.
                override fun onError(e: Throwable) {
                    FeedBack.report(e, Module.INDOOR, "finishUploadRegion")
                    //构造一个假响应
                    val uni = UniPacket().apply {
                        put("", -1)
                    }
                    it.resume(uni)
                }
            })
    }

    @JvmStatic
    fun isFileUploadSuccess(item: IndoorTaskListItem): Boolean {
        LogUtil.d("UploadFinishInterceptor", item.taskId)
        logger.debug("start check is file uploaded: ${item.taskId}")
        // Looked up by taskId; null means the remote info could not be fetched, which is handled
        // apart from files that are merely missing.
        val uploadedFileInfo = CosFileUploader.getUploadedFileInfo(item.taskId)
        if (uploadedFileInfo == null) {
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }
        //本地采集的全部数据
        val collectionList = getIndoorCollectPics(item.orderId)
        logger.debug("cosFile file size: ${uploadedFileInfo.names.size}")
        logger.debug("collectionList size: ${collectionList.size}")
        var uploadSuccess = true
        //判断是否全push完了
        for (item in collectionList) {
            if (item !in uploadedFileInfo.names) {
                uploadSuccess = false
                break
            }
        }
        logger.debug("the uploadSuccess: $uploadSuccess  and cosfile normal size is: ${uploadedFileInfo.normalSize}")
        if (uploadSuccess) {
            logger.debug("the collect data upload success: ")
        } else {
            logger.error("the collect data upload failed: ")
        }
        return uploadSuccess
    }

    @JvmStatic
    fun isAllFileUploadSuccess(item: IndoorTaskListItem): Boolean {
        LogUtil.d("UploadFinishInterceptor", item.taskId)
        val uploadedFileInfo = CosFileUploader.getUploadedFileInfo(item.taskId)
        if (uploadedFileInfo == null) {
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }
        //本地采集的全部数据
        val collectionList = getIndoorCollectPics(item.orderId)
        logger.debug("cosFile file size: ${uploadedFileInfo.names.size}")
        logger.debug("collectionList size: ${collectionList.size}")
        var uploadSuccess = true
        //判断是否全push完了
        for (item in collectionList) {
            if (item !in uploadedFileInfo.names) {
                uploadSuccess = false
                break
            }
        }
        logger.debug("the uploadSuccess: $uploadSuccess  and cosfile normal size is: ${uploadedFileInfo.normalSize}")
        // Same name check as isFileUploadSuccess, plus at least one submitted file, so all names
        // present with submitSize 0 still fails.
        if (uploadSuccess && uploadedFileInfo.submitSize > 0) {
            logger.debug("the collect data upload success: ")
        } else {
            logger.error("the collect data upload failed: submit file size is: ${uploadedFileInfo.submitSize}")
        }
        return uploadSuccess && uploadedFileInfo.submitSize > 0
    }

    @JvmStatic
    fun isSubmitFileSuccess(item: IndoorTaskListItem): Boolean {
        LogUtil.d("UploadFinishInterceptor", item.taskId)
        // Unlike the two checks above, the lookup key here is orderId, and only submitSize is
        // tested, not file names.
        val uploadedFileInfo = CosFileUploader.getUploadedFileInfo(item.orderId)
        if (uploadedFileInfo == null) {
            ToastUtil.toastStr("查询上传数据异常，请重试")
            return false
        }


        return uploadedFileInfo.submitSize > 0
    }

    /**
     * 获取采集图片的文件名
     */
    @JvmStatic
    fun getIndoorCollectPics(orderId: String): List<String> {
        val res = mutableListOf<String>()
        val collectionList = IndoorTaskDAL.searchCollectPois(orderId)
        for (collectInfo in collectionList) {
            for (pic in collectInfo.pics) {
                // Keeps only the text after the last slash so it can match the uploaded names,
                // e.g. a/pics/p1.jpg becomes p1.jpg; a url with no slash is kept whole.
                res.add(pic.url.substringAfterLast("/"))
            }
        }
        return res
    }

    /**
     * 获取采集图片数量
     */
    @JvmStatic
    fun getIndoorCollectPicSize(orderId: String): Int {
        val collectionList = IndoorTaskDAL.searchCollectPois(orderId)
        var res = 0
        for (collectInfo in collectionList) {
            // Counts every picture entry, duplicates included, without checking whether the files
            // exist.
            res += collectInfo.pics.size
        }
        return res
    }

    @JvmStatic
    fun isCollectionDataValid(item: IndoorTaskListItem): Boolean {
        return isCollectionDataValid(item.orderId)
    }


    @JvmStatic
    fun isCollectionDataValid(orderId: String): Boolean {
        val beforeUpdatedAssignment = IndoorTaskDAL.searchCollectPois(orderId)
        logger.debug("collectionList:  ${beforeUpdatedAssignment.size}")
        // Here each url is used as a full local file path, not reduced to a name.
        var localPictureVaidata = beforeUpdatedAssignment.flatMap { value ->
            value.pics.map { it.url }
        }

        var isInvalid = localPictureVaidata.any {
            val file = File(it)
            !file.exists()
        }
        // An order with no pictures fails here, unlike the name comparison in isFileUploadSuccess,
        // where it passes.
        if (localPictureVaidata.isNotEmpty() && !isInvalid) {
            logger.debug("check local collection files success")
            return true
        } else {
            logger.error("check local collection files failed")
            // Checks the paths again only to log how many files are missing; the result is already
            // decided.
            logger.error("missed files number is: ${localPictureVaidata.filter {
                val file = File(it)
                !file.exists()
            }.size}")
            return false
        }
    }


    /**
     * 上传文件
     */
    @JvmStatic
    fun uploadAllFiles(orderId: String, taskId: String, request: UploadRequest): Boolean {
        // Delegates entirely; the returned Boolean is whatever
        // CosFileUploader.uploadAllIndoorFiles returns.
        return CosFileUploader.uploadAllIndoorFiles(orderId, taskId, request)
    }
}
