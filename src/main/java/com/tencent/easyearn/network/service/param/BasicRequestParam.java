/*
 * Default RequestParamProvider, which reads identity and device data from app-wide state. getUser
 * and getUserLocation are built from the same getters, so a change to getOpenId or getSKey also
 * changes what those two structures send.
 */
package com.tencent.easyearn.network.service.param;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.util.DeviceUtils;

import ralsaRix.Point;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;

public class BasicRequestParam implements RequestParamProvider {
    @Override
    public String getOpenId() {
        return AccountInfo.getUserOpenId();
    }

    @Override
    public String getSKey() {
        // While the cached key is blank it is reread from preferences and stored in the static
        // Constants.SKEY, so every provider shares one cached value.
        if (Utils.isBlank(Constants.SKEY)) {
            Constants.SKEY = PreferenceData.getString(Constants.APP, "accessToken", "");
        }
        return Constants.SKEY;
    }

    @Override
    public reqUser getUser() {
        return new reqUser(getOpenId(), getSKey());
    }

    @Override
    public reqUserLocation getUserLocation() {
        reqUserLocation userLocation = new reqUserLocation();
        userLocation.setUser(getUser());
        // Point takes longitude before latitude here, and each coordinate reads the current
        // location again.
        userLocation.setPoint(new Point(
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude()));

        return userLocation;
    }

    @Override
    public String getAppVersion() {
        return Constants.versionName;
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(Constants.APP);
    }

    @Override
    public int getCityCode() {
        return Constants.CITYCODE;

    }
}
