/*
 * Fills an indoor task with generated test collection data, then marks the task complete. The
 * public entry starts a background coroutine, which calls a blocking loader. For each POI in the
 * task detail, the loader reuses or creates a collect record, copies the stored sample pictures
 * into the task's collect directory, prices the POI and saves both the POI and the collection. It
 * then calls complete on an IndoorTaskOperator, and toasts report the result. Each POI step writes
 * to data.mCurrentCollectPoi and data.mCollection, which are shared state.
 */
package com.tencent.easyearn.indoorv2.ui.indoor

import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorbase.config.IndoorObject
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL
import com.tencent.easyearn.indoorbase.entity.dto.PoiPictureDTO
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData
import iShare.IndoorPoiDetail
import ralsaRix.shineiPoiTask
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object IndoorBatchService {
    const val TAG = "IndoorBatchService"

    private val logger = LoggerFactory.getLogger(TAG)


    /**
     * Twenty threads named "generate test data", used only by the per-POI async blocks in
     * loadIndoorData.
     */
    private val multiThreadContext = newFixedThreadPoolContext(20, "generate test data")

    private val typeList = listOf<Int>(0, 10)
    private fun loadIndoorData(data: IndoorTaskCollectData) {
        runBlocking {
            val tempFilePath: String = IndoorObject.getIndoorPoiCollectDataPath(data.mTaskId)
            val file = File(tempFilePath)
            if (file.exists()) {
                // An existing directory with no entries counts as "no photo taken yet", so
                // generation stops before any POI is touched.
                if (file.list().size == 0) {
                    ToastUtil.toastStr("请先拍摄一张图片")
                    return@runBlocking
                }
                LogUtils.d(TAG, "poiList size is : " + data.mIndoorTaskDetail.poiList.size)

                val templePoiDTOList = IndoorTaskDAL.searchCollectPoiPictures()
                for (i in data.mIndoorTaskDetail.poiList) {
                    // Each async is awaited before the loop moves on, so POIs are inserted one at
                    // a time even though they run on the pool, and the shared mCurrentCollectPoi
                    // is never written concurrently.
                    async(multiThreadContext) {

                        insertIndoorPoiPoint(data, i, templePoiDTOList)
                    }.await()
                }
                // Builds the operator only after every POI has been saved; the string fields mPid
                // and mOrderId are parsed with toLong.
                val taskOperator = IndoorTaskOperator(data.mPid.toLong(), data.mTaskId, data.mOrderId.toLong())
                // The completion call runs on the IO scheduler, and its Int code is handled on the
                // main thread.
                taskOperator.complete()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Int>() {
                        override fun onNext(code: Int) {
                            // Code 0 is the only success value; only then is the collection
                            // flagged as sync-complete and persisted.
                            if (code == 0) {
                                data.mCollection.isSyncCompleteState = true
                                IndoorTaskDAL.saveOrUpdateCollection(data.mCollection)
                                ToastUtil.toastStr("测试数据同步完成")
                            } else {
                                ToastUtil.toastStr("同步采集信息失败，请稍后重试")
                            }
                        }

                        override fun onCompleted() {}
                        override fun onError(e: Throwable) {
                            ToastUtil.toastStr("同步采集信息失败，请稍后重试：$e")
                        }
                    })
            } else {
                ToastUtil.toastStr("请先拍摄一张图片")
            }
        }
    }

    /**
     * Returns at once, and the work continues on Dispatchers.IO under GlobalScope.
     */
    fun generateTestData(data: IndoorTaskCollectData) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                loadIndoorData(data)
            }
        }
    }


    // 插入Poi点
    private fun insertIndoorPoiPoint(data: IndoorTaskCollectData, selectPoi: IndoorPoiDetail, templePoiDTOList: List<PoiPictureDTO>) {
        // 首先生成poi点的信息
        data.mCurrentCollectPoi = this.createIndoorTaskCollectionInfo(data.mTaskId, data.mOrderId, selectPoi)

        // The same PoiPictureDTO objects are reused for every POI and their url is overwritten
        // below, so from the second POI onward each source file is the copy made for the previous
        // POI.
        for (it in templePoiDTOList) {
            // 生成图片名称, 复制图片文件到采集目录
            val fileName = this.generateMediaFileName()
            val filePath = this.generateMediaFilePath(data.mTaskId, fileName, ".jpg")
            FileUtil.copyFile(it.url, filePath)

            LogUtils.d(TAG, "file copyed ")
            it.picId = fileName
            it.url = filePath
            it.picType = it.picType
            data.mCurrentCollectPoi.pics.add(it)
        }
        data.mCurrentCollectPoi.comments = "test comment"
        // A POI moves from the unedited set into mPOIIds keyed by rawId; a repeated rawId
        // overwrites the earlier price.
        data.mCollection.mUnEditPOIIds.remove(data.mCurrentCollectPoi.rawId)
        val price = IndoorTaskModel.calcCollectPoiPrice(data.mCurrentCollectPoi, data.mIndoorTaskDetail)
        logger.debug("data.mCurrentCollectPoi.rawId" + (data.mCurrentCollectPoi.rawId))
        data.mCollection.mPOIIds[data.mCurrentCollectPoi.rawId] = price
        logger.debug("data.mCollection.mPOIIds.size" + (data.mCollection.mPOIIds.size))
        // The POI is saved before the collection, so the collection's mPOIIds always refers to a
        // stored POI.
        IndoorTaskDAL.saveOrUpdateCollectPoi(data.mCurrentCollectPoi)
        IndoorTaskDAL.saveOrUpdateCollection(data.mCollection)

        LogUtils.d(TAG, "poi inserted  ")
    }

    /**
     * Looks up an existing record by orderId and rawid and returns it unchanged if found.
     * Otherwise it builds a new DTO from the POI detail with status -1. A new DTO is not saved
     * here; insertIndoorPoiPoint saves it.
     */
    private fun createIndoorTaskCollectionInfo(taskId: String, orderId: String, selectPoi: IndoorPoiDetail): IndoorTaskCollectInfoDTO {
        var oldPoiCollectionInfo: IndoorTaskCollectInfoDTO? = null


        oldPoiCollectionInfo = IndoorTaskDAL.searchCollectPoi(orderId, selectPoi.rawid)
        if (oldPoiCollectionInfo != null) {
            return oldPoiCollectionInfo
        } else {
            val dto = IndoorTaskCollectInfoDTO()
            dto.taskId = taskId
            dto.orderId = orderId
            dto.rawId = selectPoi.rawid
            val poiTask = shineiPoiTask()
            poiTask.taskType = selectPoi.sub_type
            poiTask.rawid = selectPoi.rawid
            poiTask.name = selectPoi.name
            poiTask.floor = selectPoi.floor
            poiTask.shop_no = selectPoi.shop_no
            poiTask.price = selectPoi.price
            poiTask.latitude = selectPoi.latitude
            poiTask.longitude = selectPoi.longitude
            poiTask.status = -1
            dto.entity = poiTask
            return dto
        }
    }

    /*
     * 生成图片路径
     */
    private fun generateMediaFilePath(taskId: String, fileName: String, fileSuffix: String): String {
        // Creates the task's collect directory when missing, so copyFile has a place to write.
        val tempFilePath: String = IndoorObject.getIndoorPoiCollectDataPath(taskId)
        val file = File(tempFilePath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.getPath() + File.separator + fileName + fileSuffix
    }

    /**
     * 生成拍摄图片文件名称
     */
    private fun generateMediaFileName(): String {
        // Builds a fresh formatter on every call, in the default locale.
        return SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Date())
    }
}
