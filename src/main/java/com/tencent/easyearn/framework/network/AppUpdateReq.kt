package com.tencent.easyearn.framework.network

/**
 * Body of the update check (/ishare_app_api/update/version/): who asks, which package, the
 * installed version code and the install channel.
 */
class AppUpdateReq(
    base: BaseInfo,
    val openid: String?,
    val package_name: String?,
    val version_code: Int,
    val channel: String?
) : BaseRequest(base)
