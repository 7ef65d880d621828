package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.AppUpdateInfo

/**
 * Reply of the update check; data tells whether and to what an update is offered.
 */
class AppUpdateResponse(msg: String, code: Int, data: AppUpdateInfo) : BaseResponse<AppUpdateInfo>(msg, code, data)
