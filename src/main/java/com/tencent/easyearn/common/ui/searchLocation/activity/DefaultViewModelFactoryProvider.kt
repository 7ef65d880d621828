/*
 * Lazily supplies the given activity's default ViewModel factory as a function object, reading the
 * property only when invoked.
 */
package com.tencent.easyearn.common.ui.searchLocation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** 获取 defaultViewModelProviderFactory 的懒加载提供者 */
private class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
