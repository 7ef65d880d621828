package com.tencent.easyearn.msg.banner

import com.tencent.easyearn.msg.MsgApiBaseResponse

/**
 * The banner messages to show now; state 0 means success.
 */
class BannerMsgResponse(state: Int, msg: String, data: List<BannerMsg>?) :
    MsgApiBaseResponse<List<BannerMsg>?>(state, msg, data)
