/*
 * Declares a Room DAO with no queries, exposed by the database.
 */
package com.tencent.easyearn.guidepoint.db.dao

import androidx.room.Dao

@Dao
internal interface GuideTrackDao
