/*
 * Singleton over the guide-line DAO of the shared guide point database, used to read, insert and
 * delete line rows by line id and order id. Almost every method passes straight through to the
 * DAO. The only logic of its own is in createAll, which looks each row up before inserting it.
 */
package com.tencent.easyearn.guidepoint.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.guidepoint.db.GuidePointDatabase
import com.tencent.easyearn.guidepoint.db.dao.GuideLineDao
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object GuideLineRepository {

    /**
     * Resolved on first access, so the database is opened only when a repository method first
     * runs.
     */
    private val mDao: GuideLineDao by lazy { GuidePointDatabase.getInstance(Constants.APP).guideLineDao() }

    @JvmStatic
    fun getLineFlowData(lineId: String, orderId: Long): Flow<GuideLineEntity?> {
        LogUtils.d("thread", Thread.currentThread().name)
        return mDao.getLineFlowData(lineId, orderId)
    }

    @JvmStatic
    suspend fun getLineData(lineId: String, orderId: Long): GuideLineEntity? {
        return mDao.getLineData(lineId, orderId)
    }

    /**
     * Not suspending, so the query runs on the calling thread.
     */
    @JvmStatic
    fun getDirectLineData(lineId: String, orderId: Long): GuideLineEntity? {
        return mDao.getDirectLineData(lineId, orderId)
    }

    @JvmStatic
    fun updateLineData(lineData: GuideLineEntity): Flow<String> = flow {
        val res = mDao.insertOrUpdate(lineData)
        emit(res)
    }

    @JvmStatic
    suspend fun getLineDataList(orderId: Long): List<GuideLineEntity> {
        return mDao.getLineDataList(orderId)
    }

    @JvmStatic
    fun getDirectLineDataList(orderId: Long): List<GuideLineEntity> {
        return mDao.getDirectLineDataList(orderId)
    }

    @JvmStatic
    suspend fun insert(entity: GuideLineEntity) {
        mDao.insertLineData(entity)
    }

    @JvmStatic
    suspend fun insertAll(entities: List<GuideLineEntity>) {
        mDao.insertAll(entities)
    }


    @JvmStatic
    suspend fun createAll(entityList: List<GuideLineEntity>) {
        entityList.forEach {
            val lineId = it.lineId
            val orderId = it.orderId.toLong()
            // The entity is inserted only when no row exists for its line and order, so existing
            // rows are kept rather than overwritten.
            getLineData(lineId, orderId) ?: insert(it)
        }
    }

    suspend fun delete(orderId: Long) {
        mDao.delete(orderId)
    }
}
