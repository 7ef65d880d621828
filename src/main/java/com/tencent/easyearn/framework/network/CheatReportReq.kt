package com.tencent.easyearn.framework.network

class CheatReportReq(base: BaseInfo, val reason: Int, val province: String?,val app_version:String?,val os_version:String?,val channel:String?,val platform:String?,val operator:String?,val ds:String?,val sdk_version:String?,val model:String?,val uin:String?,val brand:String?) : BaseRequest(base)

/*
参数	类型	说明
reason	int	作弊类型
province	string	上报省份
app_version	string	应用版本
os_version	string	系统版本
channel	string	渠道号
platform	string	客户端平台
operator	string	用户id
ds	string	用户DS
sdk_version	string	sdk版本
model	string	手机型号
uin	string	QQ号
brand	string	手机品牌
 */
