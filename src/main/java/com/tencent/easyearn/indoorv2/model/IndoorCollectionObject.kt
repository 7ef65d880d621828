/*
 * Rebuilds, on a background coroutine, the list of raw ids of unedited items stored in an order's
 * collection record. It loads the collection by order id, clears mUnEditPOIIds, and adds the rawId
 * of each entry whose status is 1, 3, 10 or 12 and whose nameNew is null or empty. It then saves
 * the collection; a null list leaves the stored record unchanged.
 */
package com.tencent.easyearn.indoorv2.model

import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object IndoorCollectionObject {

    const val TAG = "IndoorCollectionObject"
    val logger: Logger = LoggerFactory.getLogger(TAG)

    @JvmStatic
    fun refreshUnEditData(list: ArrayList<IndoorTaskCollectInfoDTO>?, orderId: String) {
        // launch returns at once, so the caller cannot wait for the save.
        GlobalScope.launch {
            logger.debug("start refresh unEditData")
            if (list != null) {
                val collection = IndoorTaskDAL.searchCollection(orderId).also {
                    // Clearing first means ids from earlier calls are dropped.
                    it!!.mUnEditPOIIds.clear()
                }
                val unEdit = mutableListOf<IndoorTaskCollectInfoDTO>().apply {
                    list.forEach {
                        var flag = false
                        if (
                            it.status == 1 ||
                            it.status == 3 ||
                            it.status == 10 ||
                            it.status == 12
                        ) {
                            // Example: status 3 with nameNew "" qualifies; status 3 with "A", or
                            // status 2 with null, does not.
                            if (it.nameNew == null || it.nameNew?.isEmpty() == true) {
                                flag = true
                            }
                        }
                        if (flag) {
                            add(it)
                        }
                    }
                }

                unEdit.forEach {
                    collection!!.mUnEditPOIIds.add(it.rawId)
                }

                IndoorTaskDAL.saveOrUpdateCollection(collection!!)
                logger.debug("end refresh unEditData")
            }
        }
    }
}
