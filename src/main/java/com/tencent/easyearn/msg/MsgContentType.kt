package com.tencent.easyearn.msg

/**
 * value is the msg_type code from the server and must match it exactly.
 */
enum class MsgContentType constructor(val value:Int) {
    //消息类型, 1.文本 ， 2.图文外链，3.图文内容， 108：用户等级
    TXT(1), URL(2), PIC(3), SCORE(107), LEVEL(108), RECRUIT(109)
}
