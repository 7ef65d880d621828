/*
 * Stores and fetches ManualPreferEvent rows by group ID through a greenDAO DAO that is taken from
 * GreenDB on first use. Deleting by order ID first looks up the order's PackageItem rows, then
 * removes the events of each item's group.
 */
package com.tencent.easyearn.newlyroute.persistence.repo

import com.tencent.easyearn.newlyroute.persistence.db.GreenDB
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEventDao
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem
import org.greenrobot.greendao.query.LazyList

object ManualPreferEventRepo {
    private val dao : ManualPreferEventDao by lazy {
        GreenDB.getInstance().manualPreferEventDao
    }

    fun queryWithGroupId(groupId:String):LazyList<ManualPreferEvent> = dao.queryBuilder().where(ManualPreferEventDao.Properties.GroupID.eq(groupId)).build().listLazy()

    fun deleteByOrderId(orderId: String) {
        val itemList = PackageItemRepo.instance().queryByOrderId(orderId)
        for (item in itemList) {
            deleteByGroupId(item.groupID)
        }
    }

    private fun deleteByGroupId(groupId:String) {
        // Deletes in SQL without detaching entities, so events already loaded from the session
        // stay cached.
        dao.queryBuilder().where(ManualPreferEventDao.Properties.GroupID.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities()
    }

}
