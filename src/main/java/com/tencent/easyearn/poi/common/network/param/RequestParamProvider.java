package com.tencent.easyearn.poi.common.network.param;

import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;

/**
 * RequestParamProvider
 * <p>网络请求参数提供者</p>
 */
public interface RequestParamProvider
{
    /**
     * 获取账号ID
     * @return 账号ID
     */
    String getAccountId();

    /**
     * 获取用户
     * @return 用户
     */
    reqUser getUser();

    /**
     * 获取用户最新位置
     * @return 用户位置
     */
    reqUserLocation getUserLocation();

    /**
     * 获取POI App Id
     * @return POI App Id
     */
    String getPoiAppId();

    /**
     * 获取设备ID
     * @return 设备ID
     */
    String getDeviceId();

    /**
     * 获取设备类型
     * @return 设备类型
     */
    int getClientType();
}
