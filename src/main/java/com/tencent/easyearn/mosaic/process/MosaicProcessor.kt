/*
 * Applies a mosaic to collected photos on a background worker and then writes the mosaic results
 * over the original files. Photos and end-of-collection markers are stored through the photo and
 * order repositories and offered to a fair bounded queue. A single worker thread takes each entry,
 * calls MosaicLib, marks the row, and finalizes a collection index once that index has ended and
 * has no pending photos. Finalizing copies the files back, deletes the rows and the per-order
 * folder, and notifies the registered listener. startMosaic must succeed first, and
 * notifyCollectStart sets the shared indexForCollect that later submitPhoto and notifyCollectEnd
 * calls stamp on their rows.
 */
package com.tencent.easyearn.mosaic.process

import com.tencent.easyearn.common.logic.CommonConfigManager
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.common.util.FileUtils
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.mosaic.api.IMosaicProcess
import com.tencent.easyearn.mosaic.api.MosaicAPI
import com.tencent.easyearn.mosaic.db.data.MosaicOrderEntity
import com.tencent.easyearn.mosaic.db.data.MosaicPhotoEntity
import com.tencent.easyearn.mosaic.db.repo.MosaicOrderRepository
import com.tencent.easyearn.mosaic.db.repo.MosaicPhotoRepository
import com.tencent.easyearn.mosaic.lib.MosaicLib
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.jasmine.utils.log.d
import com.tencent.jasmine.utils.log.e
import java.io.File
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

object MosaicProcessor {

    const val TAG = "MosaicProcessor"

    internal val logger = LoggerFactory.getLogger(TAG)

    /**
     * 存放马赛克图片的地方
     */
    internal val MOSAIC_PHOTO_RESULT = Constants.APP.filesDir.toString() + File.separator + "mosaic"

    /**
     * 阻塞队列
     */
    private val blockingQueue: BlockingQueue<MosaicPhotoEntity> by lazy {
        // Holds up to 102400 entries; the fairness flag makes blocked producers and the consumer
        // get access in arrival order.
        ArrayBlockingQueue<MosaicPhotoEntity>(1024 * 100, true)
    }

    /**
     * 线程池
     */
    private val executorService: ExecutorService by lazy {
        // A single thread means entries are mosaicked strictly one at a time in queue order, and
        // runMosaicLoop occupies this thread permanently.
        Executors.newSingleThreadExecutor()
    }

    /**
     * 马赛克处理计数：只做个index计数
     */
    internal var indexForCollect = 0

    /**
     * 标识是否初始化
     */
    private var isInit = false

    /**
     * Invoked from an IO coroutine inside processPhotoAndData, not on the main thread.
     */
    internal var mosaicProcessListener: IMosaicProcess? = null

    /**
     * 注册回调
     */
    fun registerMosaicProcessListener(listener: IMosaicProcess) {
        this.mosaicProcessListener = listener
    }

    /**
     * 注销
     */
    fun unRegisterMosaicProcessListener() {
        this.mosaicProcessListener = null
    }

    /**
     * 开始处理马赛克
     */
    fun startMosaic() {
        // On failure isInit stays false, and submitPhoto, notifyCollectStart and notifyCollectEnd
        // then return without doing anything.
        val ret = MosaicLib.init()
        if (!ret) {
            LogUtils.e(TAG, "mosaic lib init wrong!!!")
            isInit = false
            return
        }
        isInit = true
        //检查数据库是否有需要做马赛克的
        CoroutineScope(Dispatchers.Main).launch {
            // Recovers photo rows that a previous run stored but never mosaicked, so they are
            // queued again before new work arrives.
            val result = withContext(Dispatchers.IO) {
                val result = MosaicPhotoRepository.getUnMosaicPhotoList()
                logger.debug("startMosaic size:${result?.size}")
                result
            }
            if (result != null) {
                result.forEach {
                    // Waits up to two seconds for space; an entry that still does not fit is not
                    // queued here but can be picked up by the worker's rescan after each processed
                    // entry.
                    blockingQueue.offer(it,2, TimeUnit.SECONDS)
                }
            }
            withContext(Dispatchers.IO) {
                //1. 将马赛克处理完的图片全部拷贝到原图片
                val photoEntity = MosaicPhotoRepository.getMosaicPhotoList()
                copyMosaicPhoto(photoEntity)
                //2. 删除数据
                if (photoEntity != null && photoEntity.isNotEmpty()) {
                    val orderId = photoEntity[0].orderId
                    val index = photoEntity[0].index
                    MosaicPhotoRepository.delete(orderId, index)
                    MosaicOrderRepository.delete(orderId, index)
                }
            }
        }
        // Submitted right after the launch, so the worker may start taking entries while the
        // recovery coroutine is still offering them.
        executorService.submit { runMosaicLoop() }
    }

    /**
     * 处理队列数据
     */
    private fun runMosaicLoop() {
        while (true) {
            LogUtils.d(TAG, "blockingqueue size:${blockingQueue.size}")
            // Blocks until an entry is available; the loop has no exit.
            val entity = blockingQueue.take()
            LogUtils.d(TAG, "1. take entity from queue")
            // Type 1 entries come from submitPhoto, while notifyCollectEnd queues type 2 end
            // markers, which skip the mosaic step.
            if (entity.type == 1) {
                LogUtils.d(TAG, "2. mosaic")
                LogUtils.d(TAG, "entity.index:${entity.index}")
                //马赛克处理, 返回0或-1201时不上报
                val ret = MosaicLib.mosaicPhoto(
                    entity.photoUri,
                    getMosaicPhotoName(entity.orderId, entity.photoName)
                )
                // Any return code other than these two is logged and reported, but the row is
                // still marked below, so a failed photo is not retried.
                when (ret) {
                    0, -1201 -> {
                    }
                    else -> {
                        logger.e("ret:${ret}--mosaic photo failed:${entity.photoUri}")
                        FeedBack.report(
                            "mosaic photo failed:${entity.photoUri}",
                            MsgType.USER_FEEDBACK,
                            Module.COMMON
                        )
                    }
                }
                LogUtils.d(TAG, "3. update db")
                // State 0 is what submitPhoto stores for a pending photo; 1 marks it handled
                // whatever the library returned.
                entity.state = 1
                MosaicPhotoRepository.update(entity)
            } else {
                LogUtils.d(TAG, "2. collect finish")
            }
            LogUtils.d(TAG, "4. process data and file:${entity.index}")
            // Runs for end markers too, so an index whose last photo finished before collection
            // ended is still finalized when its marker arrives.
            processPhotoAndData(entity)
            //检查是否有遗留的未马赛克照片
            // Checked before the next take, so only photos neither queued nor in hand are offered.
            runBlocking(Dispatchers.IO) {
                val list = MosaicPhotoRepository.getUnMosaicPhotoList()
                logger.debug("5.check if unMosaic photo size : ${list?.size}")
                list?.forEach {
                    if (!blockingQueue.contains(it)) {
                        blockingQueue.offer(it,2, TimeUnit.SECONDS)
                    }
                }
            }
        }
    }

    /**
     * 提交照片,放到队列里做马赛克处理
     */
    fun submitPhoto(orderId: Long, uri: String) {
        if (!CommonConfigManager.getInstance().isEnableMosaic()) {
            logger.e("mosaic function is not enable")
            return
        }
        if (!isInit) {
            return
        }
        // Keeps the part after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; a uri without a
        // slash is used whole.
        val realName = uri.substring(uri.lastIndexOf("/") + 1)
        // Reads indexForCollect now, on the caller's thread, so the photo belongs to whichever
        // index the latest notifyCollectStart coroutine has set.
        val photoMosaicEntity = createTask(uri, realName, orderId, indexForCollect, 0, 1)
        CoroutineScope(Dispatchers.IO).launch {
            // The row is inserted before the offer, so a photo rejected by a full queue remains in
            // the table for the worker's rescan.
            MosaicPhotoRepository.insert(photoMosaicEntity)
            // This offer does not wait; it returns false at once if the queue is full.
            if (!blockingQueue.offer(photoMosaicEntity)) {
                LogUtils.e(TAG, "the queue is full")
            }
        }
    }

    /**
     * 通知开始采集，开始插库
     */
    fun notifyCollectStart(orderId: Long) {
        logger.debug("notifyCollectStart")
        if (!CommonConfigManager.getInstance().isEnableMosaic()) {
            logger.e("mosaic function is not enable")
            return
        }
        if (!isInit) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Takes the next index for this order, e.g. a stored maximum of 3 gives 4; it is
            // assigned inside the coroutine, so calls made before it runs still see the old value.
            indexForCollect = MosaicOrderRepository.queryMaxIndex(orderId) + 1
            LogUtils.d(TAG, "indexForCollect:${indexForCollect}")
            // State 1 marks the order index as still collecting; processPhotoAndData finalizes
            // only after it becomes 2.
            val mosaicOrderEntity = createOrderTask(orderId, indexForCollect, 1)
            MosaicOrderRepository.insert(mosaicOrderEntity)
        }
    }

    /**
     * 通知采集照片数据结束
     */
    fun notifyCollectEnd(orderId: Long) {
        logger.debug("notifyCollectEnd")
        if (!CommonConfigManager.getInstance().isEnableMosaic()) {
            logger.e("mosaic function is not enable")
            return
        }
        if (!isInit) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Setting state 2 is what allows processPhotoAndData to finalize this index.
            val mosaicOrderEntity = createOrderTask(orderId, indexForCollect, 2)
            MosaicOrderRepository.update(mosaicOrderEntity)
            // The marker has an empty uri, which copyMosaicPhoto skips, and is created with state
            // 1 and type 2.
            val photoMosaicEntity = createTask("", "", orderId, indexForCollect, 1, 2)
            // Unlike submitPhoto, the marker is queued before its row is inserted.
            if (!blockingQueue.offer(photoMosaicEntity)) {
                LogUtils.e(TAG, "the queue is full")
            }
            MosaicPhotoRepository.insert(photoMosaicEntity)
        }
    }

    /**
     * 处理数据和文件,判断是否全部做完了马赛克
     */
    private fun processPhotoAndData(entity: MosaicPhotoEntity) {
        //1. 查询photo表
        val photoEntity =
            MosaicPhotoRepository.getUnMosaicPhotoListByOrderId(entity.orderId, entity.index)
        // A null or empty result means every photo of this order index has been handled.
        LogUtils.d(TAG, "photoEntity.size:${photoEntity?.size}")
        //2. 当前不存在未处理照片(即处理完了)，查询order表状态
        if (photoEntity == null || photoEntity.isEmpty()) {
            LogUtils.d(TAG, "photoEntity == null")
            // Finalizing requires the order row to exist and be in state 2; otherwise the index is
            // left for a later entry, such as its end marker.
            val mosaicOrderEntity = MosaicOrderRepository.queryByIndex(entity.orderId, entity.index)
            //2.1 当前index的order已结束采集
            if (mosaicOrderEntity != null && mosaicOrderEntity.state == 2) {
                //开始移动文件和删除数据库
                CoroutineScope(Dispatchers.IO).launch {
                    //1. 处理文件
                    val photoEntity = MosaicPhotoRepository.getMosaicPhotoListByOrderId(
                        entity.orderId, entity.index
                    )
                    // Finalizing runs in its own IO coroutine, so the worker goes on to the rescan
                    // and the next take without waiting for the copy.
                    logger.debug("start copy mosaic photo")
                    copyMosaicPhoto(photoEntity)
                    logger.debug("end copy mosaic photo")
                    //2. 删除数据库
                    MosaicPhotoRepository.delete(
                        mosaicOrderEntity.orderId,
                        mosaicOrderEntity.index
                    )
                    // Both tables are cleared for this order and index after the files have been
                    // copied.
                    MosaicOrderRepository.delete(
                        mosaicOrderEntity.orderId,
                        mosaicOrderEntity.index
                    )
                    //3. 删除对应的mosaic文件夹
                    FileUtil.deleteRecursively(
                        MOSAIC_PHOTO_RESULT + File.separator + mosaicOrderEntity.orderId
                    )
                    // The listener gets the order id and whatever MosaicAPI.isAllPhotoMosaic
                    // reports for it.
                    logger.debug("start notify state")
                    //4. 回调状态
                    mosaicProcessListener?.onMosaicStateChange(
                        mosaicOrderEntity.orderId,
                        MosaicAPI.isAllPhotoMosaic(mosaicOrderEntity.orderId)
                    )
                    logger.debug("end notify state")
                }
            }
        }
    }

    /**
     * 拷贝马赛克图片
     */
    internal fun copyMosaicPhoto(photoEntityList: List<MosaicPhotoEntity>?) {
        // A null list means nothing to copy; an empty list just skips the loop.
        if (photoEntityList == null) {
            return
        }
        try {
            photoEntityList.forEach {
                // Empty uris belong to end markers, which have no file.
                if (it.photoUri.isEmpty()) {
                    return@forEach
                }
                // The original's directory, e.g. "/a/b/c.jpg" gives "/a/b"; a uri without a slash
                // makes substring throw, which the catch below absorbs.
                val photoPath = it.photoUri.substring(0, it.photoUri.lastIndexOf("/"))
                val source = File(getMosaicPhotoName(it.orderId, it.photoName))
                if (source.exists()) {
                    // The original is deleted before the mosaic file is copied into its directory
                    // under the same photo name.
                    FileUtils.delete(it.photoUri)
                    FileUtils.copyData(source, File(photoPath), true, true)
                    LogUtils.d(TAG, "move to:${it.photoUri}")
                } else {
                    logger.d("mosaic photo name not exists:" + it.photoName)
                    FeedBack.report(
                        "mosaic photo name not exists:" + it.photoName,
                        MsgType.USER_FEEDBACK,
                        Module.COMMON
                    )
                }
            }
        } catch (e: Exception) {
            // Because the try encloses the whole loop, one exception stops copying for every
            // remaining entry in the list.
            logger.e("copy data:" + e.stackTrace)
        }
    }

    private fun createTask(
        photoUri: String, photoName: String, orderId: Long, index: Int,
        state: Int, type: Int
    ): MosaicPhotoEntity {
        // Each task is stamped with the current time in milliseconds.
        return MosaicPhotoEntity(
            photoUri, photoName, orderId, index, state,
            System.currentTimeMillis(), type
        )
    }

    private fun createOrderTask(orderId: Long, index: Int, state: Int): MosaicOrderEntity {
        return MosaicOrderEntity(orderId, index, state, System.currentTimeMillis())
    }

    private fun getMosaicPhotoName(orderId: Long, name: String): String {
        // Creates the per-order folder as a side effect, so the mosaic output directory exists
        // before MosaicLib writes to it; orderId 42 and name c.jpg give
        // <filesDir>/mosaic/42/c.jpg.
        val file = File(MOSAIC_PHOTO_RESULT + File.separator + orderId)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + File.separator + name
    }

}
