/*
 * Response envelope whose payload is the EstimatePrice for the estimated-earnings query.
 */
package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.newlyroute.network.model.EstimatePrice

class EstimatedPriceResponse(msg: String, code: Int, data: EstimatePrice) :
    BaseResponse<EstimatePrice>(msg, code, data)
