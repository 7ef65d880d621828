package com.tencent.easyearn.mosaic.db

/**
 * Room数据库的名称
 */
const val DATABASE_NAME = "tencent_mosaic_db"
