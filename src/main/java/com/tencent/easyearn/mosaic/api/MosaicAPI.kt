/*
 * Gives callers one entry point to the mosaic pipeline. Starting, listener registration, photo
 * submission and the collection start and end calls go straight to MosaicProcessor, and release
 * goes to MosaicLib. The completion check reads MosaicPhotoRepository directly. The object keeps
 * no state of its own.
 */
package com.tencent.easyearn.mosaic.api

import com.tencent.easyearn.mosaic.db.repo.MosaicPhotoRepository
import com.tencent.easyearn.mosaic.lib.MosaicLib
import com.tencent.easyearn.mosaic.process.MosaicProcessor

/**
 * 马赛克的外部接口
 */
object MosaicAPI {

    enum class MosaicState(val value: Int) {
        MOSAIC_NOT_FINISH(1),
        MOSAIC_FINISH(2)
    }

    const val TASK_MOSAIC = 1
    const val TASK_COPY = 2

    /**
     * These equal the literal state values 0 and 1 used in MosaicPhotoDao's queries.
     */
    const val STATE_UNFINISHED = 0
    const val STATE_FINISH = 1

    const val COLLECT_START = 1
    const val COLLECT_END = 2

    /**
     * 启动马赛克处理流程
     */
    fun startMosaic() {
        MosaicProcessor.startMosaic()
    }

    /**
     * 注册马赛克状态监听器
     */
    fun registerMosaicProcessListener(listener: IMosaicProcess) {
        MosaicProcessor.registerMosaicProcessListener(listener)
    }

    /**
     * 解绑马赛克状态监听器
     */
    fun unRegisterMosaicProcessListener() {
        MosaicProcessor.unRegisterMosaicProcessListener()
    }

    /**
     * 向队列中添加要马赛克的图片
     * @param orderId 订单序列
     * @param uri 本地图片路径
     */
    fun mosaicPhoto(orderId: Long, uri: String) {
        MosaicProcessor.submitPhoto(orderId, uri)
    }

    /**
     * 开始采集
     * @param orderId 订单序列
     */
    fun startCollect(orderId: Long) {
        MosaicProcessor.notifyCollectStart(orderId)
    }

    /**
     * 结束采集
     * @param orderId 订单序列
     */
    fun endCollect(orderId: Long) {
        MosaicProcessor.notifyCollectEnd(orderId)
    }

    /**
     * 查询当前的马赛克图片是否全部已经制作完成
     * @param orderId 订单序列
     * @return 马赛克完成状态，见MosaicState
     */
    fun isAllPhotoMosaic(orderId: Long): Int {
        // Any photo the repository still returns for the order counts as unfinished, whatever its
        // state: a null or empty list gives 2 (MOSAIC_FINISH), and one or more rows give 1.
        val unfinisheds = MosaicPhotoRepository.getPhotoListByOrderId(orderId)
        return if (unfinisheds.isNullOrEmpty())
            MosaicState.MOSAIC_FINISH.value
        else MosaicState.MOSAIC_NOT_FINISH.value
    }

    fun release() {
        MosaicLib.release()
    }
}
