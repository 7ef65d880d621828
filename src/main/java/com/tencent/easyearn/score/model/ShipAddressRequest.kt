/*
 * Shipping address request carrying the full ReceiveAddress and its addressId.
 */
package com.tencent.easyearn.score.model

import com.tencent.easyearn.score.address.model.ReceiveAddress

class ShipAddressRequest(
    commonInfo: CommonInfo,
    val receiveAddress: ReceiveAddress,
    val addressId: Long
) : BaseRequest(commonInfo)
