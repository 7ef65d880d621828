/*
 * Builds two lookup tables that turn integer type codes into a MainTypeInfo triple of enabled
 * icon, disabled icon and name string resource. Both tables are filled once in init when an
 * instance is created, and getMainType and getRouteType hand them out. mainTypeMap is keyed by
 * task type codes 0 to 12. routeTypeMap is keyed by the PKG_TYPE_ROUTE_* package type constants.
 */
package com.tencent.easyearn.common.ui.filter

import com.tencent.easyearn.common.R

class TaskType {

    companion object {

        /**
         * These constants are the keys of routeTypeMap. No constant has the value 5, so a lookup
         * of package type 5 in getRouteType() returns null.
         */
        const val PKG_TYPE_ROUTE_CHECK = 1
        const val PKG_TYPE_ROUTE_UPDATE = 2
        const val PKG_TYPE_ROUTE_TEST = 3
        const val PKG_TYPE_ROUTE_NOLINK = 4
        const val PKG_TYPE_ROUTE_LOW_PRICE = 6
    }

    /**
     * Keys 0 to 12 are all filled in init. Any other task type code looks up as null.
     */
    val mainTypeMap = HashMap<Int, MainTypeInfo>()
    val routeTypeMap = HashMap<Int, MainTypeInfo>()

    init {
        // Key 0 is the all-types entry. It has -1 in both icon slots instead of a drawable id, so
        // iconRes and iconDisableRes here are not valid resources.
        mainTypeMap[0] = MainTypeInfo(-1, -1, R.string.common_task_all_type)
        mainTypeMap[1] = MainTypeInfo(R.drawable.ic_type_road,
            R.drawable.ic_type_road_disable,
            R.string.common_task_road)
        mainTypeMap[2] = MainTypeInfo(R.drawable.ic_type_bus,
            R.drawable.ic_type_bus_disable,
            R.string.common_task_bus)
        mainTypeMap[3] = MainTypeInfo(R.drawable.ic_type_street,
            R.drawable.ic_type_street_disable,
            R.string.common_task_scan_street)
        mainTypeMap[4] = MainTypeInfo(R.drawable.ic_type_area,
            R.drawable.ic_type_area_disable,
            R.string.common_task_area)
        // Keys 5, 6 and 8 hold identical indoor icons and names, so these three task types look
        // the same in the UI.
        mainTypeMap[5] = MainTypeInfo(R.drawable.ic_type_indoor, //室内众包-大屏
            R.drawable.ic_type_indoor_disable,
            R.string.common_task_indoor)
        mainTypeMap[6] = MainTypeInfo(R.drawable.ic_type_indoor, //新室内头像，类型为6
            R.drawable.ic_type_indoor_disable,
            R.string.common_task_indoor)
        mainTypeMap[7] = MainTypeInfo(R.drawable.ic_type_poi, //poi高精地图，类型为7
            R.drawable.ic_type_poi_disable,
            R.string.common_task_poi)
        mainTypeMap[8] = MainTypeInfo(R.drawable.ic_type_indoor, //室内众包-手机，类型为8
            R.drawable.ic_type_indoor_disable,
            R.string.common_task_indoor)
        // Key 9 reuses the bus icons and name of key 2.
        mainTypeMap[9] = MainTypeInfo(R.drawable.ic_type_bus, //公交站扫描，类型为9
            R.drawable.ic_type_bus_disable,
            R.string.common_task_bus)
        // From key 10 to key 12, the second slot holds a *_select drawable, which fills the
        // iconDisableRes position.
        mainTypeMap[10] = MainTypeInfo(R.drawable.ic_type_subway, //地铁数据采集，类型为10
            R.drawable.ic_type_subway_select,
            R.string.common_task_subway)
        mainTypeMap[11] = MainTypeInfo(R.drawable.ic_type_indoor_location, //室内定位数据采集，类型为11
            R.drawable.ic_type_indoor_location_select,
            R.string.common_task_indoor_location)
        mainTypeMap[12] = MainTypeInfo(R.drawable.ic_type_guide_point, //提供导航点数据，类型为12
            R.drawable.ic_type_guide_point_select,
            R.string.common_task_guide_point)

        // Quick-check and quick-add use their own icons. Update and test share the road icons and
        // differ only in nameRes.
        routeTypeMap[PKG_TYPE_ROUTE_CHECK] = MainTypeInfo(R.drawable.ic_type_qucik_check,
            R.drawable.ic_type_qucik_check_disable,
            R.string.common_task_quick_check)
        routeTypeMap[PKG_TYPE_ROUTE_UPDATE] = MainTypeInfo(R.drawable.ic_type_road,
            R.drawable.ic_type_road_disable,
            R.string.common_task_road_update)
        routeTypeMap[PKG_TYPE_ROUTE_TEST] = MainTypeInfo(R.drawable.ic_type_road,
            R.drawable.ic_type_road_disable,
            R.string.common_task_road_test)
        routeTypeMap[PKG_TYPE_ROUTE_NOLINK] = MainTypeInfo(R.drawable.ic_type_qucik_add,
            R.drawable.ic_type_qucik_add_disable,
            R.string.common_task_quick_add)
        routeTypeMap[PKG_TYPE_ROUTE_LOW_PRICE] = MainTypeInfo(R.drawable.common_road_type_low_price,
                R.drawable.common_task_road_low_price_uncheck,
                R.string.common_task_low_price)
    }


    /**
     * taskType -> mainTaskType
     */
    fun getMainType(): Map<Int, MainTypeInfo> {
        // Returns the same HashMap instance typed as a read-only Map, so later writes to
        // mainTypeMap are seen by callers.
        return mainTypeMap
    }

    /**
     * pkgType -> MainTypeInfo
     */
    fun getRouteType(): Map<Int, MainTypeInfo> {
        return routeTypeMap
    }

    /**
     * All three fields are Android resource ids, apart from the -1 sentinel used by
     * mainTypeMap[0]. As a data class, entries with equal ids compare equal, for example keys 5, 6
     * and 8.
     */
    data class MainTypeInfo(val iconRes: Int, val iconDisableRes: Int, val nameRes: Int)
}
