/*
 * Network request built on BaseRequest that adds a regionId string alongside the shared
 * CommonInfo.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import com.tencent.easyearn.poiv2.network.service.BaseRequest
import com.tencent.easyearn.poiv2.network.service.CommonInfo

class LineInfoRequest(commonInfo: CommonInfo, val regionId: String): BaseRequest(commonInfo) {
}
