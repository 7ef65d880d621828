/*
 * Removes everything stored for one collection order: its rows in five database repositories and
 * its collect-data directory on disk, all inside a single background coroutine.
 */
package com.tencent.easyearn.indoorlocation.util

import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository
import com.tencent.easyearn.indoorlocation.db.repo.LocationDataRepository
import com.tencent.easyearn.indoorlocation.db.repo.PictureRepository
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object IndoorLocationUtil {
    @JvmStatic
    fun clearCollectionInfo(orderId: Long) {
        // GlobalScope.launch returns at once, so callers cannot wait for the deletion to finish,
        // and the work is not tied to any lifecycle that could cancel it.
        GlobalScope.launch {
            // 清除数据库中对应订单号的信息
            CollectRepository.deleteByOrderId(orderId)
            EntranceExitRepository.deleteEntranceExitEntityByOrderId(orderId)
            LocationDataRepository.deleteByOrderId(orderId)
            PictureRepository.deleteByOrderId(orderId)
            SubwayLineRepository.deleteByOrderId(orderId)

            // 删除目录下的所有文件
            FileUtil.deleteRecursively(IndoorLocationConstant.getCollectDataPath(orderId))
        }
    }
}
