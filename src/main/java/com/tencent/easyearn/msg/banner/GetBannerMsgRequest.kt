package com.tencent.easyearn.msg.banner

import com.tencent.easyearn.msg.MsgApiBaseRequest

/**
 * Asks for the banner messages of the current user (the openid of the base request).
 */
class GetBannerMsgRequest : MsgApiBaseRequest()
