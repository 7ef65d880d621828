package com.tencent.easyearn.event.home.model

//"orderId": 0, //订单id
//"orderType": 0 //订单类型 0: 移动通信，1: 宽带，2: 魔方，3: 潮玩，4:整机
data class Order(
    val orderId: Long,
    val orderType: Int
)
