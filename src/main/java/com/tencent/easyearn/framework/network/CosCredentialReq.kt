package com.tencent.easyearn.framework.network

/**
 *
 * @param scene String cos上传的业务场景
 */
class CosCredentialReq(base: BaseInfo, val scene: String, val ext_info: MutableMap<String, String> = mutableMapOf()) : BaseRequest(base)
