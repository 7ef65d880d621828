/*
 * Source of per-request user, location, version, device and city values; BaseService lets callers
 * replace it.
 */
package com.tencent.easyearn.network.service.param;

import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;

public interface RequestParamProvider {
    String getOpenId();

    String getSKey();

    reqUser getUser();

    reqUserLocation getUserLocation();

    String getAppVersion();

    String getDeviceId();

    int getCityCode();
}
