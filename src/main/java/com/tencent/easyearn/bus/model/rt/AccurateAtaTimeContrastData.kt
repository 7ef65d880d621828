package com.tencent.easyearn.bus.model.rt

/**
 * 车辆评估体显示数据类
 */
data class AccurateAtaTimeContrastData(
    val endTime: Long,  //结束时间
    val lnUid: String,   //线路uid
    val stUid: String,    //试点站Uid
    val startTime: Long, //开始时间
    val time: String,   //时间
    val userName: String  //操作人
)
