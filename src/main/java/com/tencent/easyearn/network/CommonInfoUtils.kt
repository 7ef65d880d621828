/*
 * Gathers the shared request fields (account, app version, device id and location) into one
 * Common.CommonInfo, and adds a success check to Common.RspInfo. Java callers reach both through
 * the CommonInfoUtils class name.
 */
@file:JvmName("CommonInfoUtils")

package com.tencent.easyearn.network

import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.map.geolocation.TencentLocation

import telbelio.Common

fun getCommonInfo(): Common.CommonInfo {
    val locationManager = EasyEarnLocationManager.getInstance()
    // The location is read once, so latitude (locY) and longitude (locX) come from the same fix.
    val location: TencentLocation = locationManager.currentLocation
    val commonInfo = Common.CommonInfo.newBuilder()
        .setOpenid(AccountInfo.getUserOpenId())
        .setVersion(AppInfo.getInstance().versionName)
        .setVcode(AppInfo.getInstance().version.toString())
        .setLocY(location.latitude)
        .setLocX(location.longitude)
        .setImei(
            DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext())
        )
        .setToken(AccountInfo.getLoginToken())
        .build()
    return commonInfo
}

/**
 * True only for the SUCCESS code; every other code counts as failure.
 */
fun Common.RspInfo.isSuccessful(): Boolean =
    code == Common.RspInfo.ReturnCode.SUCCESS
