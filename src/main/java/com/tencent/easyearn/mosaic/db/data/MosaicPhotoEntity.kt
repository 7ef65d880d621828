package com.tencent.easyearn.mosaic.db.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * mosaicPhotoList的数据库存储
 */
@Entity(tableName = "mosaicPhotoList")
data class MosaicPhotoEntity(
    @PrimaryKey var photoUri:String,
    var photoName:String,
    var orderId:Long,
    var index:Int,
    var state:Int,
    var timeStamp: Long,
    var type: Int = 1
)
