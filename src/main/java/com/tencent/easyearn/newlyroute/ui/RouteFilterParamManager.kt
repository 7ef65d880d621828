/*
 * Holds one shared set of route filter parameters and the latest list of package map entries,
 * overriding MapFilterDataPool hooks. Filter parameters are copied when stored and when read. The
 * map list is replaced as a whole under a lock on that list.
 */
package com.tencent.easyearn.newlyroute.ui

import com.tencent.easyearn.newlyroute.ui.component.filter.FilterBean
import com.tencent.easyearn.observable.MapFilterDataPool
import telbelio.Pkg
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class RouteFilterParamManager private constructor() : MapFilterDataPool<FilterBean, Pkg.PkgMapInfo>() {


    companion object {
        @JvmStatic
        val instances: RouteFilterParamManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RouteFilterParamManager()
        }
    }

    private val mapDataList = arrayListOf<Pkg.PkgMapInfo>()

    private var filterBean: FilterBean = FilterBean()

    override fun updateFilterParam(param: FilterBean) {
        super.updateFilterParam(param)
        filterBean = param.copy()
    }

    override fun getFilterParams(): FilterBean {
        return filterBean.copy()
    }

    override fun updateMapFilterData(dataList: List<Pkg.PkgMapInfo>) {
        synchronized(mapDataList) {
            mapDataList.clear()
            mapDataList.addAll(dataList)
        }

    }

    override fun getMapFilterData(): List<Pkg.PkgMapInfo> {
        // Copying inside the lock means a reader never sees a list that is partly replaced.
        return synchronized(mapDataList) { mapDataList.toList() }
    }
}
