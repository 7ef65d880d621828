/*
 * Wraps the ORMLite DAO for ReportMsg rows, catching SQLException in every helper instead of
 * propagating it. The DAO is fetched once from DatabaseHelper when the object is first used.
 */
package com.tencent.easyearn.util.feedback

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.logic.data.persist.DatabaseHelper
import java.sql.SQLException

object ReportMsgRepo {

  private val dao: Dao<ReportMsg, Int> =
      DatabaseHelper.getInstance().reportMsgDao

  fun insert(item: ReportMsg) {
    try {
      dao.create(item)
    } catch (e: SQLException) {
      e.printStackTrace()
    }

  }

  fun queryAll(): List<ReportMsg>? {
    val list: List<ReportMsg>
    try {
      list = dao.queryForAll()
    } catch (e: SQLException) {
      // A null result marks a failed read, which callers can tell apart from an empty table.
      return null
    }

    return list
  }

  fun delete(list: List<ReportMsg>) = list.forEach {

    delete(it.id)
  }

  fun delete(id: Int) {
    try {
      dao.deleteById(id)
    } catch (e: SQLException) {
      e.printStackTrace()
    }

  }

  fun queryCount(): Long {
    var count: Long = 0
    try {
      count = dao.countOf()
    } catch (e: SQLException) {
      // A failed count reports 0.
      return count
    }

    return count
  }

}
