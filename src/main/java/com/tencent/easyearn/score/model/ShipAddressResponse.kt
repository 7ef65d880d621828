/*
 * Address list response that also exposes a total count beside the address list.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.address.model.ReceiveAddress

class ShipAddressResponse(
    msg: String,
    code: Int,
    data: List<ReceiveAddress>,
    val total: Int
) : BaseResponse<List<ReceiveAddress>>(msg,code,data)
