package com.tencent.easyearn.framework.network.model

/**
 * token参数
 * @property access_token Token
 * @property refresh_token RefreshToken
 * @property expires 过期时间
 */
class TokenInfo(val access_token: String,
                val refresh_token: String,
                val expires: Int)
