/*
 * Immutable data records group a user's profile, identity verification, account and device
 * blacklist state, punishment settings and task-closure status into one UserInfo value. The
 * classes hold no logic. Every field is non-null, so whatever builds these objects must supply
 * each value.
 */
package com.tencent.easyearn.framework.network.model

/**
 * Holds both a single UserPunishInfo and a list of them. Data-class equals and copy cover all
 * seven fields, and the list is compared by its contents.
 */
data class UserInfo(
    val userDetailInfo: UserDetailInfo, //用户信息
    val userVerifiedInfo: UserVerifiedInfo, //用户认证信息
    val userBlackInfo: UserBlackInfo, //账号黑名单状态
    val userPunishInfo: UserPunishInfo, //惩罚配置信息
    val deviceBlackInfo: DeviceBlackInfo, //设备黑名单状态
    val taskClosedInfo: TaskClosedInfo, //接单是否关闭
    val userPunishInfos: List<UserPunishInfo> //用户惩罚详细信息
) {
    /**
     * 用户基础信息
     */
    data class UserDetailInfo(
        val user: User,
        val `is_submit`: Boolean,//用户信息是否已填写，true填写，false未填写
        val sex: Int, // 性别 1男2女
        val birthday: String,//yyyy-MM-dd格式
        val qq: String,
        val zb_will: Int, //是否直播
        val task_will: Int, //是否意向接快递
        val is_recommended: Int,
        val province: String,
        val city: String,
        val district: String,
        val phone: String
    )

    /**
     * The same User type sits inside both UserDetailInfo and UserVerifiedInfo, so each holds its
     * own openid and skey pair.
     */
    data class User(
        val openid: String,
        val skey: String
    )

    /**
     * 用户认证基础信息
     */
    data class UserVerifiedInfo(
        val user: User,
        val verify_status: Int,
        val verify_msg: String,
        val deadline_time: String,
        val deadline_status: String,
        val name: String, //用户认证昵称
        val ID_number: String, //身份证号
        val pics_url: List<String>, //认证图片
        val account_book_url: String, //银行卡
        val driver_license_url: String, //驾照
        val other_url: String //其他
    )

    /**
     * Blacklist state appears twice, as the state string and as the isBlack flag, and nothing here
     * keeps the two in step.
     */
    data class UserBlackInfo(
        val openId: String,
        val state: String, //黑名单状态 Normal:正常 BlackList:黑名单 Pending:待申诉
        val isBlack: Int, //是否黑名单 1 黑名单 0 正常
        val blackType: Int, //黑名单类型
        val blackReason: String,
        val blackTime: String,
        val blackEndTime: String,
        val blackDays: Long, //黑名单天数
        val accountAppealStatus: Long
    )

    /**
     * Device blacklist status carries only a message string.
     */
    data class DeviceBlackInfo(
        val msg: String
    )

    /**
     * 惩罚配置信息
     */
    data class UserPunishInfo(
        val title: String,
        val content: String,
        val punishType: String,
        val beginTime: String,
        val endTime: String
    ) {
        // Constants are compared by their string value, not by their name.
        companion object {
            const val limitAcceptCarTaskForEver = "limitAcceptCarTaskForEver" //永久禁止接车险单
            const val limitAcceptCarRewardTask = "limitAcceptCarRewardTask" //近24小时禁止接秒赚
            const val limitAcceptCarTask = "limitAcceptCarTask" //近24小时禁止接车险单
            const val limitAcceptBqxTaskForEver = "limitAcceptBqxTaskForEver" //永久禁止接音急单
            const val limitAcceptBqxTask = "limitAcceptBqxTask" //近24小时禁止接音急单
            /**
             * The value here differs from the constant's name, and any comparison uses the value.
             */
            const val limitAcceptShineiTask = "limitAcceptBqxShineiTask" //近24小时禁止接分享赚钱
            const val remindMsgAcceptMore = "remindMsgAcceptMore" //提醒信息
            const val PunishTypeLow = "punishTypeLowLevel" //低度惩罚
            const val PunishTypeHigh = "punishTypeHighLevel" //高度惩罚
        }
    }

    data class TaskClosedInfo(
        val state: Int, //0开启，1关闭
        val msg: String //状态为1时，此字段返回关闭理由
    )
}
