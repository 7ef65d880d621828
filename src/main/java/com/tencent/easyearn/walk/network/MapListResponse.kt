/*
 * Map list reply: message, code and MapInfo list go to BaseResponse, while total and isCluster
 * stay here.
 */
package com.tencent.easyearn.walk.network

import com.tencent.easyearn.framework.network.BaseResponse
import com.tencent.easyearn.walk.entity.MapInfo

class MapListResponse(
        msg: String,
        code: Int,
        val total: Int,
        val isCluster: Int,
        data: List<MapInfo>
) : BaseResponse<List<MapInfo>>(msg, code, data)
