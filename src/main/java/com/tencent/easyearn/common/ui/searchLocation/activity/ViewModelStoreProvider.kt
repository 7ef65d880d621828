/*
 * Function object that reads the given activity's viewModelStore only when invoked, deferring
 * access until then.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** 获取 viewModelStore 的懒加载提供者 */
private class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
