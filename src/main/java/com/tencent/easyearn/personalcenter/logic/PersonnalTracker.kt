/*
 * Declares event descriptors reported from the login flow, each built once through
 * ReportBean.getInstance with an event key and a display label, and exposed statically to Java
 * callers.
 */
package com.tencent.easyearn.personalcenter.logic

import com.tencent.easyearn.common.logic.beacon.ReportBean

/**
 *天天赚个人中心打点埋点
 */
object PersonnalTracker {
    object Login{
        //获取验证码
        @JvmStatic
        val verifyCodeRequest = ReportBean.getInstance("login_verfycode_request","获取验证码")
        //绑定手机号
        @JvmStatic
        val phoneNumberBind = ReportBean.getInstance("login_phone_bind","绑定手机号")
        //带邀请码绑定手机号
        @JvmStatic
        val phoneNumberBindWithInvite = ReportBean.getInstance("login_phone_bind_with_invite","含有邀请码绑定手机号")
    }
}
