/*
 * Room converters that store a GuideVideoEntity list, nested track points included, as one Gson
 * JSON string.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * 视频等自定义结构转换类
 */
class VideoListConverters {
    @TypeConverter
    fun listToJsonString(value: List<GuideVideoEntity>): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun jsonStringToList(value: String): List<GuideVideoEntity> {
        // Parses into an array, then returns it as a read-only list.
        return Gson().fromJson(value, Array<GuideVideoEntity>::class.java).toList()
    }
}
