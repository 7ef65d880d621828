/*
 * Base class for pools that hold filtered map data of type S and filter parameters of type T.
 * Subclasses decide how the data and parameters are stored and fetched, and parameter changes
 * reach observers through the shared DataWatcher.
 */
package com.tencent.easyearn.observable

import com.tencent.easyearn.common.param.BaseFilterParam

/**
 * 实现管理过滤和检索数据的抽象类
 */
abstract class MapFilterDataPool<T:BaseFilterParam,S> {
    /**
     * 数据监听器，过滤参数更新时通过它通知观察者更新UI
     */
    protected val dataObserver = DataWatcher<T>()

    /**
     * 获取检索或过滤后的数据列表
     */
    abstract fun getMapFilterData(): List<S>

    /**
     * 获取相关的过滤参数
     */
    abstract fun getFilterParams(): T

    /**
     * 更新过滤参数
     */
    open fun updateFilterParam(param:T){
        // The base only notifies and does not store param, so getFilterParams returns it only if a
        // subclass override saves it.
        dataObserver.setValue(param)
    }

    /**
     * 绑定数据监听接口
     */
    open fun addDataWatcher(observer:DataObserver<T>){
        dataObserver.observe(observer)
    }

    /**
     * 移除数据监听接口
     */
    open fun removeDataWatcher(observer:DataObserver<T>){
        dataObserver.unObserve(observer)
    }

    /**
     * 更新数据列表
     */
    abstract fun updateMapFilterData(dataList:List<S>)
}
