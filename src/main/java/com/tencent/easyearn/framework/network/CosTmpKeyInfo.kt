/*
 * Temporary secret id and key, session token, and expiry time as an Int.
 */
package com.tencent.easyearn.framework.network

class CosTmpKeyInfo(
        val tmp_secret_id: String,
        val tmp_secret_key: String,
        val session_token: String,
        val expired_time: Int
)
