package com.tencent.easyearn.observable

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
* 若用于直接获取全局唯一的ViewModel，
* 则任意一个 Activity 中的标注声明的，
* 获取到的都是指向同一个 ViewModel 的同一个引用。
* 若通过标注 GlobalViewModelScope 的scopeName 名称，
* 区分获取不同的 ViewModel。例如：
* “首页标签页” 和 “地图标签页” 中带有同名 scopeName 值的 GlobalViewModelScope(scopeName=“mapViewModel”) ，
* 声明为mapViewModel 的ViewModel，在两个 页面中， 各自会生成一个唯一的ViewModel。
* 于是，“首页标签页” 和 “地图标签页” ，
* 分别指向此处定义的 MapViewModel 的不同实例。
* 各自在内部进行逻辑处理，不会对另一个 页面 造成影响。
* 如果将这个标注的scopeName 设置为统一值， 则你就把这些 页面作为一个过程进行了管理，你可以根据你的需求，让其共享同一个ViewModel。
* */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class GlobalViewModelScope(val scopeName: String)
