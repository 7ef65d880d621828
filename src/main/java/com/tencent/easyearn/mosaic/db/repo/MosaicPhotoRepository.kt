/*
 * Forwards photo-record queries and writes to the photo DAO of the shared MosaicDatabase, which is
 * opened lazily on first use. Lookups either filter all records by a 0/1 flag or filter by order
 * id plus index.
 */
package com.tencent.easyearn.mosaic.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.mosaic.db.MosaicDatabase
import com.tencent.easyearn.mosaic.db.data.MosaicPhotoEntity

object MosaicPhotoRepository {

    private val mDao by lazy {
        MosaicDatabase.getInstance(Constants.APP).mosaicPhotoDao()
    }

    /**
     * Both flag-based list methods call the same DAO query and differ only in the value they pass:
     * 0 here and 1 in getMosaicPhotoList.
     */
    suspend fun getUnMosaicPhotoList(): List<MosaicPhotoEntity> {
        return mDao.getMosaicPhotoList(0)
    }

    suspend fun getMosaicPhotoList(): List<MosaicPhotoEntity> {
        return mDao.getMosaicPhotoList(1)
    }

    fun getPhotoListByOrderId(orderId: Long): List<MosaicPhotoEntity> {
        return mDao.getPhotoListByOrderId(orderId)
    }

    fun getUnMosaicPhotoListByOrderId(orderId: Long, index: Int): List<MosaicPhotoEntity> {
        return mDao.getUnMosaicPhotoListByOrderId(orderId, index)
    }

    fun getMosaicPhotoListByOrderId(orderId: Long, index: Int): List<MosaicPhotoEntity> {
        return mDao.getMosaicPhotoListByOrderId(orderId, index)
    }

    @JvmStatic
    suspend fun insert(entity: MosaicPhotoEntity) {
        return mDao.insert(entity)
    }

    @JvmStatic
    fun update(entity: MosaicPhotoEntity): Int {
        return mDao.update(entity)
    }

    fun delete(orderId: Long, index: Int) {
        return mDao.delete(orderId, index)
    }
}
