/*
 * Carries the parameters of a map task-list query: the visible map box by its two corners, the
 * user's position, filters, price range, sorting, page and zoom. The shared base info goes to
 * BaseRequest.
 */
package com.tencent.easyearn.walk.entity

import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.BaseRequest

class MapListRequest(
    base:BaseInfo,
    val left_bottom:Point, // 地图左下角的经纬度
    val right_top:Point, // 地图右上角的经纬度
    val user_location: Point, // 用户所在位置经纬度
    val ownership: Int, // 所有者筛选
    val key_word: String, // 关键字搜索
    val price_start:Double, // 价格范围
    val price_end:Double,
    val task_type:List<Int>, // 任务类型
    val page_num:Int, // 翻页数
    val distance_type:Int, // 距离类型
    val sort_type:Int, // 排序方式
    val zoom:Float): BaseRequest(base) // 地图缩放等级
