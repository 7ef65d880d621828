/*
 * Room converters that store a GuidePhotoEntity list as one Gson JSON string and read it back.
 */
package com.tencent.easyearn.guidepoint.db.data

import androidx.room.TypeConverter
import com.google.gson.Gson

/**
 * 图片等自定义结构转换类
 */
class PhotoListConverters {
    @TypeConverter
    fun listToJsonString(value: MutableList<GuidePhotoEntity>): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun jsonStringToList(value: String): MutableList<GuidePhotoEntity> {
        // Parses into an array, then copies it into a mutable list.
        return Gson().fromJson(value, Array<GuidePhotoEntity>::class.java).toMutableList()
    }
}
