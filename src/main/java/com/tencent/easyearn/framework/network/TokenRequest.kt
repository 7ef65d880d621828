/*
 * Request carrying BaseRequest's base info plus a ciphertext string, sent by TokenFetchApi.
 */
package com.tencent.easyearn.framework.network

class TokenRequest(base: BaseInfo, val ciphertext: String): BaseRequest(base)
