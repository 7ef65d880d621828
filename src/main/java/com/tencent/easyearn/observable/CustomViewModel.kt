/*
 * Fills activity fields marked with GlobalViewModelScope with ViewModels, using reflection. Fields
 * that share a scopeName share one GlobalViewModelStore, kept in a map for the whole process. So
 * across activities the same scope and class give back the same ViewModel instance, and VMFactory
 * builds any that are missing.
 */
package com.tencent.easyearn.observable

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils

/**
 * Keyed by scopeName. Only this file can reach it, and it never removes entries.
 */
private val vMStores = HashMap<String, GlobalViewModelStore>()

fun ComponentActivity.injectGlobalViewModel() {
    //反射查询类属性
    this::class.java.declaredFields.forEach { field ->
        //获取自定义注解
        val annotation = field.getAnnotation(GlobalViewModelScope::class.java)
        if (annotation != null) {
            //依据注解的scopeName，获取GlobalViewModelStore
            val scopeName = annotation.scopeName
            var globalStore: GlobalViewModelStore
            if (vMStores.keys.contains(scopeName)) {
                //如果已经存在，则拿出来使用
                globalStore = vMStores[scopeName]!!
            } else {
                //如果不存在，则新建，并保存到Map中
                globalStore = GlobalViewModelStore()
                vMStores[scopeName] = globalStore
            }
            globalStore.bindHost(this)
            //使用ViewModelProvider获取ViewModel对象
            val viewModel = ViewModelProvider(globalStore,
                VMFactory()
            ).get(@Suppress("UNCHECKED_CAST") (field.type as Class<ViewModel>))
            //将获取的ViewModel对象 注入到 当前field
            field.isAccessible = true
            // declaredFields covers private fields but not inherited ones, so isAccessible is
            // needed for set to succeed.
            field.set(this, viewModel)
        }
    }
    LogUtils.d("VMScope", JsonUtil.objectToJson(vMStores))
}
