/*
 * Callback interface that receives mosaic state changes for an order.
 */
package com.tencent.easyearn.mosaic.api

/**
 * 定义马赛克流程过程中一些状态的接口
 */
interface IMosaicProcess {

    fun onMosaicStateChange(orderId: Long, state: Int)
}
