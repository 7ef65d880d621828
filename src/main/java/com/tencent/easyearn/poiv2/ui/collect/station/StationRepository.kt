/*
 * Forwards station audit lookups to PoiRemoteRepository and line deletion to
 * StationLocalRepository, adding no logic of its own. getStationAuditInfo is a suspend function
 * and must be called from a coroutine.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import com.tencent.easyearn.poiv2.ui.collect.repository.PoiRemoteRepository
import org.slf4j.LoggerFactory

object StationRepository {
    const val TAG: String = "StationRepository"
    val logger = LoggerFactory.getLogger(TAG)


    /**
     *  返回审核信息
     */
    suspend fun getStationAuditInfo(taskId: String) = PoiRemoteRepository.getStationAuditResult(taskId)

    /**
     * 删除保存的线路数据
     */
    fun deleteLineData(orderId: String) = StationLocalRepository.deleteLineData(orderId)
}
