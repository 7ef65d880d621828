package com.tencent.easyearn.observable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
* 自定义工厂类 VMFactory，
 * 在 ViewModelProvider 获取 ViewModel 时通过无参构造方法创建实例
* */
class VMFactory:ViewModelProvider.Factory {
    /**
     * Requires a public no-arg constructor; otherwise newInstance throws and ViewModel creation
     * fails.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
