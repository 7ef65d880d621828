package com.tencent.easyearn.framework.network

// 获取本人截止至上一个状态的任务量
class WalkTaskNumStateReq(base: BaseInfo, val state: Int) : BaseRequest(base)
