/*
 * Plain holder for a status string and a signature string.
 */
package com.tencent.easyearn.framework.network

class CosSignResponse(val status: String, val sign: String)
