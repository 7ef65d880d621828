/*
 * Carries out the POI module's IPoi calls. init starts trace recording, the image loader, the
 * database, the sign manager and the app config fetch, and selects the production server. The
 * server URL is a static field shared across all instances. The settings methods read and write
 * preferences through the context stored by init, so init must come first.
 */
package com.tencent.easyearn.poi.poiinterface;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.controller.db.DbUtil;
import com.tencent.easyearn.poi.controller.image.ImageManager;
import com.tencent.easyearn.poi.controller.login.LoginManager;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.service.OtherService;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 内部实现类
 * 
 */
public class PoiImpl implements IPoi, PoiConstant {
    public enum UrlType {
        PRODUCTION_ENVIROMENT, TEST_ENVIROMENT
    }

    /**
     * Static, so every caller of getServerUrl sees the last value set by setEnvironment.
     */
    public static String serverUrl = "http://production.example";
    private Context context;

    /**
     * Any type without a case leaves serverUrl as it was.
     */
    public static void setEnvironment(UrlType type) {
        switch (type) {
            case PRODUCTION_ENVIROMENT:
                serverUrl = "http://production.example";
                break;
            case TEST_ENVIROMENT:
                serverUrl = "http://test.example/";
                break;
            default:
                break;
        }
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    @Override
    public void init(Application context) {
        this.context = context;
        UserTraceRecorder.getInstance(context).startRecording();
        ImageManager.getInstance(context).initImageLoader();
        DbUtil.getInstance(context).getDb();
        new SignManager(context).init();
        // init always selects production, so a call to setEnvironment made before init is
        // overwritten; switching to the test server has to happen after init.
        setEnvironment(UrlType.PRODUCTION_ENVIROMENT);// 设置环境
        OtherService.getInstance().fetchAppConfig();
    }

    @Override
    public void saveLogin(String openid, String accessToken, String refreshToken) {
        // Credentials go to ContextHolder.getAppContext() rather than the context passed to init, so that
        // context must already be set.
        PreferenceData.putString(ContextHolder.getAppContext(), "openid", openid);
        PreferenceData.putString(ContextHolder.getAppContext(), "accessToken", accessToken);
        PreferenceData.putString(ContextHolder.getAppContext(), "refreshToken", refreshToken);
        LoginManager.getInstance().setCredentials(openid, accessToken, refreshToken);
    }

    @Override
    public void setNetworkTrafficHint(boolean flag) {
        // Uses the context stored by init, not ContextHolder.
        PreferenceData.putBoolean(context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, flag);
    }

    @Override
    public boolean isNetworkTrafficHint() {
        // Returns true when the setting has never been stored.
        return PreferenceData.getBoolean(context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, true);
    }

    @Override
    public void setConfirmHint(boolean flag) {
        PreferenceData.putBoolean(context, Constants.POI_SETTING_CONFIRM_HINT, flag);

    }

    @Override
    public boolean isConfirmHint() {
        return PreferenceData.getBoolean(context, Constants.POI_SETTING_CONFIRM_HINT, true);
    }

}
