/*
 * Supplies the account, token, location and device values that network requests carry, reading
 * them from app-wide singletons and static fields. getUser combines the account id with the access
 * token, and getUserLocation wraps that user with the current coordinates, so both go through
 * getAccessToken's lazily filled static cache.
 */
package com.tencent.easyearn.poi.common.network.param;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.easyearn.poi.config.PoiConstants;

import ralsaRix.Point;
import ralsaRix.reqUser;
import ralsaRix.reqUserLocation;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
public class BasicRequestParam implements RequestParamProvider{

    @Override
    public String getAccountId() {
        return AccountInfo.getAccountId();
    }

    /**
     * The token is cached in the static Constants.accessToken, which is shared across the app;
     * when Utils.isEmpty reports it empty it is reloaded from preferences with an empty-string
     * default, so an absent preference means a fresh read on every call.
     */
    public String getAccessToken() {
        // load the token from preferences when it is not cached yet
        if (Utils.isEmpty(Constants.accessToken)){
            Constants.accessToken = PreferenceData.getString(ContextHolder.getAppContext(), "accessToken", "");
        }
        return Constants.accessToken;
    }

    @Override
    public reqUser getUser() {
        return new reqUser(getAccountId(), getAccessToken());
    }

    @Override
    public reqUserLocation getUserLocation() {
        reqUserLocation reqLocation = new reqUserLocation();
        reqLocation.setUser(getUser());
        // Point is built with longitude first and latitude second, each read from the location
        // manager's current location.
        reqLocation.setPoint(new Point(EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude(), EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude()));
        return reqLocation;
    }

    @Override
    public String getPoiAppId() {
        return PoiConstants.appVersionName;
    }

    @Override
    public String getDeviceId() {
        return DeviceUtils.getDeviceId(ContextHolder.getAppContext());
    }

    @Override
    public int getClientType() {
        return Constants.CITYCODE;
    }
}
