/*
 * Persists the pictures attached to an order and reads them back by order, by order and picture
 * type, or by order, type and sub id, using an ORMLite DAO fetched on first use. Pictures are
 * saved one at a time or as a list. They are deleted singly by picture id or all at once for an
 * order. Database errors are logged and swallowed, and queries then return an empty list.
 */
package com.tencent.easyearn.indoorlocation.db.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.easyearn.indoorlocation.db.IndoorLocationDB
import com.tencent.easyearn.indoorlocation.db.entity.PictureEntity
import com.tencent.easyearn.indoorlocation.db.entity.column.PictureColumn
import java.sql.SQLException

object PictureRepository {
    private val mDao: Dao<PictureEntity, Long> by lazy {
        IndoorLocationDB.getInstance().pictureDao()
    }
    const val TAG = "PictureEntityRepository"

    /**
     * An order without pictures yields an empty list, the same value that a database error
     * returns.
     */
    fun queryPhotoListByOrderId(
        orderId: Long
    ): List<PictureEntity> {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(PictureColumn.ORDER_ID, orderId)
                .query()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }
    fun queryPhotoListByOrderIdAndType(
        orderId: Long,
        type:Int
    ): List<PictureEntity> {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(PictureColumn.ORDER_ID, orderId)
                .and()
                .eq(PictureColumn.PIC_TYPE, type)
                .query()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }
    /**
     * Order id, type and sub id must all match, which narrows the per-type list to one sub id.
     */
    fun queryPhotoListBySubId(
        orderId: Long,
        subId: Long,
        type:Int
    ): List<PictureEntity> {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(PictureColumn.ORDER_ID, orderId)
                .and()
                .eq(PictureColumn.PIC_TYPE, type)
                .and()
                .eq(PictureColumn.SUB_ID, subId)
                .query()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }

    //删除订单中某张对应的图片
    fun deletePhoto(picId: Long) {
        // Matches on the picture id column alone, so the order the picture belongs to is not
        // checked.
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(PictureColumn.ID, picId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * Each item goes through createOrUpdate on its own. An SQLException stops the loop, so later
     * items are not saved and the completion log line is skipped.
     */
    fun savePhotoList(photoList: List<PictureEntity>) {
        try {
            for (item in photoList) {
                mDao.createOrUpdate(item)
            }
            LogUtils.d(TAG, "true" + "---")
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    fun savePhoto(photo: PictureEntity) {
        try {
            mDao.createOrUpdate(photo)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * Unlike the other methods here this catches every Exception, not only SQLException.
     */
    fun deleteByOrderId(orderId: Long) {
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(PictureColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }
}
