/*
 * Base request carrying an openid that defaults to the current account's id.
 */
package com.tencent.easyearn.msg

import com.tencent.easyearn.common.logic.appinfo.AccountInfo

open class MsgApiBaseRequest(val openid : String = AccountInfo.getUserOpenId())
