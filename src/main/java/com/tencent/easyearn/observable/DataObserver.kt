/*
 * DataWatcher calls this interface with each value it dispatches.
 */
package com.tencent.easyearn.observable

/**
 * DataWatcher的Presenter层
 * 用于接收控制器传递的数据并作更新UI
 */
interface DataObserver<T> {
    fun onDataChanged(data:T)
}
