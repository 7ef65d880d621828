/*
 * Response whose data holds temporary storage credentials and their scope.
 */
package com.tencent.easyearn.framework.network

class CosCredentialResponse(msg: String, code: Int, data: CredentialsInfo) : BaseResponse<CredentialsInfo>(msg, code, data)
