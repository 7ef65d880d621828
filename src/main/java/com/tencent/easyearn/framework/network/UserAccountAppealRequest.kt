/*
 * Account appeal request: identity, contact details, picture URL strings and description, sent
 * together with the shared base info.
 */
package com.tencent.easyearn.framework.network

class UserAccountAppealRequest(
    val appealType: Int,
    val blackType: String,
    val name: String,
    val phone: String,
    val idCard: String,
    val isUnderAge: Int,
    val idPicUrls: String,
    val extraPicUrls: String,
    val qq: String,
    val desc: String,
    val guardianPhone:String,
    base: BaseInfo
) :
    BaseRequest(base)
