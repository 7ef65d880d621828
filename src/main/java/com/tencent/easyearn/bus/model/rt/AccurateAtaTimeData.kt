package com.tencent.easyearn.bus.model.rt

/**
 * 服务端: 车辆评估体显示
 */
data class AccurateAtaTimeData(
    val busNumber: String,  //车辆车牌号
    val busStatus: Int,    //车辆状态
    val endTime: Long,  //结束时间
    val startTime: Long, //开始时间
    val time: String,   //时间
     val userName: String,  //操作人
    val stUid: String    //试点站Uid
)
