/*
 * Request naming one shipping address by addressId, with common info.
 */
package com.tencent.easyearn.score.model

class ShipAddressIdRequest(
    commonInfo: CommonInfo,
    val addressId: Long
) : BaseRequest(commonInfo)
