/*
 * Writes street collection records and pictures to storage off the main thread. Each method
 * returns at once and starts its own GlobalScope coroutine on Dispatchers.IO. Because of that, the
 * write is not cancelled when the ViewModel is cleared, and the caller gets no result or error
 * back. Separate calls are not ordered against each other, so a save and a delete for the same
 * order may finish in either order.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.collect

import androidx.lifecycle.AndroidViewModel

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class StreetCollectViewModel : AndroidViewModel(Constants.APP) {

    private val logger: Logger = LoggerFactory.getLogger(StreetCollectViewModel::class.java)

    fun saveStreetPicCollectionData(collectData: StreetTaskCollectionDTO) {
        GlobalScope.launch(Dispatchers.IO) {
            StreetTaskDAL.saveOrUpdateCollection(collectData)
        }
    }

    fun saveStreetPicData(collectData: StreetTaskCollectPicDTO) {
        GlobalScope.launch(Dispatchers.IO) {
            StreetPictureDAL.saveOrUpdate(collectData)
        }
    }

    /**
     * 按订单号删除图片
     */
    fun deleteStreetPicData(collectData: StreetTaskCollectPicDTO) {
        // Only orderId is used, so every stored picture with that order id is removed, not just
        // this one.
        GlobalScope.launch(Dispatchers.IO) {
            StreetPictureDAL.deleteByOrderId(collectData.orderId)
        }
    }


}
