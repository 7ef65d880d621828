package com.tencent.easyearn.guidepoint.db.dao

import androidx.room.Dao

/**
 * 照片
 */
@Dao
internal interface GuidePhotoDao
