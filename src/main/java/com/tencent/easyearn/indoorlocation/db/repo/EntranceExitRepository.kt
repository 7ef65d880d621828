/*
 * Keeps the entrance and exit records of an order in the database through a lazily fetched ORMLite
 * DAO. Rows are built by addEntranceExitEntity, changed with update or saveOrUpdate, read back per
 * order or per order and name, and removed one at a time or for a whole order. Failures are logged
 * and swallowed, and readers fall back to an empty list or a blank entity.
 */
package com.tencent.easyearn.indoorlocation.db.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.db.IndoorLocationDB
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.db.entity.column.EntranceExitColumn
import java.sql.SQLException

object EntranceExitRepository {
    private val mDao: Dao<EntranceExitEntity, Long> by lazy {
        IndoorLocationDB.getInstance().entranceExitDao()
    }
    const val TAG = "EntranceExitRepository"

    /**
     * createOrUpdate inserts when no row has the entity's id yet and updates that row otherwise.
     */
    @JvmStatic
    fun saveOrUpdate(
        item: EntranceExitEntity
    ) {
        try {
            mDao.createOrUpdate(item)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * Unlike saveOrUpdate this only rewrites an existing row, so an entity with no stored row is
     * not created.
     */
    @JvmStatic
    fun update(
        item: EntranceExitEntity
    ) {
        try {
            mDao.update(item)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    @JvmStatic
    fun queryEntranceExitEntityList(orderId: Long): List<EntranceExitEntity> {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(EntranceExitColumn.ORDER_ID, orderId)
                .query()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }

    /**
     * Both order and name must match. With several matches only the first returned row is used,
     * and with none first() throws, so a blank EntranceExitEntity is returned.
     */
    @JvmStatic
    fun queryEntranceExitEntity(name: String?, orderId: Long): EntranceExitEntity {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(EntranceExitColumn.ORDER_ID, orderId)
                .and()
                .eq(EntranceExitColumn.NAME, name)
                .query().first()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            EntranceExitEntity()
        }
    }

    /**
     * Worked example: orderId 12 and name "B1" give the id "12B1". Calling again with the same
     * pair therefore overwrites the earlier row through createOrUpdate instead of adding a second
     * one.
     */
    @JvmStatic
    fun addEntranceExitEntity(name: String, orderId: Long, buildId: String, isNew: Boolean) {
        try {
            val entrance_exit_entity = EntranceExitEntity()
            // id is the order id followed by the entrance/exit name
            entrance_exit_entity.id = "$orderId$name"
            entrance_exit_entity.name = name
            entrance_exit_entity.orderId = orderId
            entrance_exit_entity.buildId = buildId
            entrance_exit_entity.isNew = isNew
            mDao.createOrUpdate(entrance_exit_entity)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * Removes only the row with this name in this order, and the order's other entrances and exits
     * stay.
     */
    @JvmStatic
    fun deleteEntranceExitEntity(name: String, orderId: Long) {
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(EntranceExitColumn.NAME, name)
                .and()
                .eq(EntranceExitColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    @JvmStatic
    fun deleteEntranceExitEntityByOrderId(orderId: Long) {
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(EntranceExitColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }
}
