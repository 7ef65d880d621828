/*
 * Request for the user's level, carrying only the shared base info.
 */
package com.tencent.easyearn.framework.network

class UserLevelRequest(base: BaseInfo) : BaseRequest(base)
