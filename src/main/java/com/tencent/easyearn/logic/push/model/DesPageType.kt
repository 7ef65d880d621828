package com.tencent.easyearn.logic.push.model

/**
 * 使用 contractValue 给跳转页面定义协议值, 一个值对应一个具体的消息弹窗跳转页面.
 */
enum class DesPageType(val contractValue: Int) {
    /**
     * Lookup is by contractValue, so every value must be unique. A duplicate would make valueOf
     * return only the first entry in declaration order.
     */
    PAGE_JUMP_DEMO(-404),                 // 消息推送跳转demo页面
    PAGE_APP_HOME(0),                     // app 首页
    PAGE_MSG_TXT(100),                    // 消息弹窗（纯文本消息）
    PAGE_MSG_IMG(101),                    // 消息弹窗（图片消息）
    PAGE_MSG_URL(102),                    // 消息弹窗（H5消息）
    PAGE_EVENT_DETAIL(103),               // 活动详情页
    PAGE_OCTOBER_EVENT(104),              // 10月活动
    PAGE_APP_HOME_BOUNTY(105),            // 推送首页福利
    PAGE_APP_MY_TASK(106),                // 推送我的任务
    PAGE_APP_BONUS(107),                  // 推送优质奖励
    PAGE_APP_LEVEL(108),                  // 推送等级福利
    PAGE_APP_RECRUIT(109);                // 招募

    companion object{
        /**
         * This overload takes an Int and sits beside the built-in valueOf(String). It returns null
         * for an unknown value instead of throwing, so callers must handle null.
         */
        fun valueOf(value:Int): DesPageType? {
            //遍历所有的枚举值，找到与传入的value匹配的枚举值并返回
            return values().find { it.contractValue == value }
        }
    }
}
