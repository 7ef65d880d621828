/*
 * Passes each value to registered observers straight away, in the order they registered. No
 * current value is kept for observers that join later.
 */
package com.tencent.easyearn.observable

/**
 * 一个数据更新通知功能,用于存放输入表或者Ui层与地图子控制器通信的数据中转站
 * DataWatcher<BaseFilterParam> or DataWatcher<List<BaseOverlay>>
 */
class DataWatcher<T> {
    private val mObserberList= mutableListOf<DataObserver<T>>()
    /**
     * 绑定观察者的Presenter,用于更新UI
     */
    fun observe(observer: DataObserver<T>){
        // Duplicates are allowed, so an observer added twice is called twice for every setValue.
        mObserberList.add(observer)
    }

    /**
     * 移除观察者的Presenter,用于自定义ViewGroup 可以在onDetachedFromWindow中
     * 的时候调用该函数以优化处理内存管理
     */
    fun unObserve(observer: DataObserver<T>){
        if (mObserberList.contains(observer)){
            // Removes only the first occurrence of an observer that was added more than once.
            mObserberList.remove(observer)
        }
    }

    /**
     * 更新ParamList的Data并让UI更新界面
     */
    fun setValue(data:T){
        // Observers must not call observe or unObserve from onDataChanged, because the list is
        // iterated directly.
        mObserberList.forEach {
            it.onDataChanged(data)
        }
    }

    /**
     * 清空观察者列表
     */
    fun clear() {
        mObserberList.clear()
    }
}
