/*
 * Singleton pool holding the user's walk filter settings and the latest map region list. Filter
 * params pass through copy() when stored and when read, so the cached object itself is never
 * handed out. Region data is replaced as a whole and read back as a snapshot, both under the
 * list's lock.
 */
package com.tencent.easyearn.walk.ui

import com.tencent.easyearn.common.param.WalkFilterParams
import com.tencent.easyearn.observable.MapFilterDataPool

import iShare.MapRegionInfoNew

import kotlin.LazyThreadSafetyMode

class WalkFilterParamManager private constructor() : MapFilterDataPool<WalkFilterParams, MapRegionInfoNew>() {

    companion object {
        @JvmStatic
        val instances: WalkFilterParamManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WalkFilterParamManager()
        }
    }

    private val mapDataList: MutableList<MapRegionInfoNew> = mutableListOf()

    // 缓存用户设置的过滤条件数据
    private var filterBean: WalkFilterParams = WalkFilterParams()

    override fun updateFilterParam(param: WalkFilterParams) {
        super.updateFilterParam(param)
        filterBean = param.copy()
    }

    override fun getFilterParams(): WalkFilterParams = filterBean.copy()

    override fun updateMapFilterData(dataList: List<MapRegionInfoNew>) {
        // Clearing and refilling under one lock means a reader never sees the list empty or half
        // filled.
        synchronized(mapDataList) {
            mapDataList.clear()
            mapDataList.addAll(dataList)
        }
    }

    /**
     * This snapshot is taken under the lock that writers hold.
     */
    override fun getMapFilterData(): List<MapRegionInfoNew> = synchronized(mapDataList) { mapDataList.toList() }
}
