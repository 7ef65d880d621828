/*
 * Binds BaseResponse's data type to TokenInfo; TokenFetchApi returns this type.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.TokenInfo

class TokenResponse(
    msg: String,
    code: Int,
    data: TokenInfo
    )
    : BaseResponse<TokenInfo>(msg, code, data)
