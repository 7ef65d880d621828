/*
 * Stateless helpers for the indoor collection screens. Integer task-collect codes are tested
 * against fixed sets to decide which parking, shop and edit flows or UI parts apply. A
 * pipe-separated string of parking-type codes is turned into descriptions through ParkingTypeMap.
 * Trailing child views can be cut from a ViewGroup.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect

import android.text.TextUtils
import android.view.ViewGroup

object IndoorCollectTool {

    /**
     * 车位类型映射表
     */
    @JvmField
    val ParkingTypeMap = mapOf(
        "0" to "标准公共车位（小客车）",
        "1" to "无障碍停车位",
        "2" to "微型车停车位",
        "3" to "限高停车位",
        "4" to "充电停车位（常规）",
        "5" to "私有停车位",
        "6" to "贵宾停车位",
        "7" to "立体停车位",
        "8" to "加长停车位（一般长度大于6米）",
        "9" to "母子车位",
        "10" to "网约车车位",
        "11" to "女士停车位",
        "12" to "家庭停车位",
        "13" to "特斯拉充电停车位",
        "14" to "小鹏充电停车位",
        "15" to "蔚来充电停车位"
    )


    /**
     * Keeps the first count children and removes the rest. For example, 5 children with count 2
     * removes indices 2 to 4, and count equal to childCount removes nothing.
     */
    @JvmStatic
    fun removeViewFromPosition(viewGroup: ViewGroup, count: Int) {
        val childCount = viewGroup.childCount
        viewGroup.removeViews(count, childCount - count)
    }

    /**
     * 判断是否收集车位类型
     */
    @JvmStatic
    fun isyParkingType(taskByCollect: Int): Boolean {
        // Accepts only codes 9 to 12.
        return taskByCollect == 9
                || taskByCollect == 10
                || taskByCollect == 11
                || taskByCollect == 12
    }


    /**
     * 判断是否验收车位类型
     */
    @JvmStatic
    fun isVerifyParkingType(taskByCollect: Int): Boolean {
        // Same set as isyParkingType except code 12, so a code-12 task collects parking types but
        // is not verified by this check.
        return taskByCollect == 9
                || taskByCollect == 10
                || taskByCollect == 11
    }

    /**
     * 判断是否验收商铺数据
     */
    @JvmStatic
    fun isVerifyShopType(taskByCollect: Int): Boolean {
        return taskByCollect == 0
                || taskByCollect == 1
                || taskByCollect == 2
    }

    /**
     * 判断是否展示编辑点位信息的进入框
     */
    @JvmStatic
    fun isNeedEditType(taskByCollect: Int): Boolean {
        return taskByCollect == 1
                || taskByCollect == 3
                || taskByCollect == 10
                || taskByCollect == 12
    }

    @JvmStatic
    fun needShowBottomCardView(taskByCollect: Int): Boolean {
        // Code 12 is the only code in both this set and isyParkingType.
        return taskByCollect == 3
                || taskByCollect == 12
                || taskByCollect == 4
                || taskByCollect == 5
                || taskByCollect == 6
                || taskByCollect == 7
    }

    /**
     * 解析车位类型
     */
    @JvmStatic
    fun parseParkingType(parkingTypeStr: String?): List<String> {
        // TextUtils.isEmpty also covers null, so a null or "" input gives an empty list, not an
        // error.
        if (TextUtils.isEmpty(parkingTypeStr)) {
            return emptyList()

        }
        // Kotlin's String split treats "|" literally, not as a regex. For example, "0|4|99" yields
        // two descriptions, because the unknown "99" is dropped at the map lookup. Input order and
        // duplicates are kept.
        val sourceTypeArray = parkingTypeStr?.split("|")

        //将数字type转换为类型说明String集合
        val destTypeList = arrayListOf<String>()
        sourceTypeArray?.forEach {
            ParkingTypeMap[it]?.let {
                destTypeList.add(it)
            }
        }
        return destTypeList
    }

}
