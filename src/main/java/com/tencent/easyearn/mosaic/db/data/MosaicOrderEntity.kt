package com.tencent.easyearn.mosaic.db.data

import androidx.room.Entity

/**
 * mosaicOrderState的数据库存储
 */
@Entity(tableName = "mosaicOrderState", primaryKeys = ["orderId", "index"])
data class MosaicOrderEntity(
    var orderId:Long,
    var index:Int,
    var state:Int,
    var timeStamp:Long
)
