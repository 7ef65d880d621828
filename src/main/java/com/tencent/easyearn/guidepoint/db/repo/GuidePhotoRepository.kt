/*
 * Singleton that lazily gets the guide photo DAO from the shared guide point database on first
 * access.
 */
package com.tencent.easyearn.guidepoint.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.guidepoint.db.GuidePointDatabase
import com.tencent.easyearn.guidepoint.db.dao.GuidePhotoDao

object GuidePhotoRepository {
    private val mDao: GuidePhotoDao by lazy { GuidePointDatabase.getInstance(Constants.APP).guidePhotoDao() }

}
