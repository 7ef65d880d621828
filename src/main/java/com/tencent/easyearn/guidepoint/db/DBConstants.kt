/*
 * Holds the file name Room uses for the guide point database.
 */
package com.tencent.easyearn.guidepoint.db

internal const val DATABASE_NAME = "guide_point_db"
