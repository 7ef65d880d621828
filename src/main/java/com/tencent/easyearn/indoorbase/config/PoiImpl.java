/*
 * Implements the POI settings by storing two boolean flags in shared preferences, and requests the
 * app configuration from the server during init. A successful response replaces the indoor,
 * street, common and POI rules held in PoiConstants and writes each one to local storage. A
 * failure shows the returned message as a toast. The server base URL is a mutable static that
 * setCurrentEnviromentUrl switches between production and test.
 */
package com.tencent.easyearn.indoorbase.config;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.StorageUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.network.service.service.OtherService;

import ralsaRix.appConfigResp;
import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadrspRule;
import ralsaRix.shineirspRule;

public class PoiImpl implements IPoi {

    public enum UrlType {
        /**
         * 生产环境
         */
        PRODUCTION_ENVIROMENT,
        /**
         * 测试环境
         */
        TEST_ENVIROMENT
    }

    /**
     * 生产环境
     */
    public static String URL_PRODUCTION_ENVIROMENT = "http://prod-server.example";

    /**
     * 测试环境
     */
    public static String URL_TEST_ENVIROMENT = "http://test-proxy.example/";

    /**
     * 当前环境
     */
    public static String URL_CURRENT_ENVIROMENT = URL_PRODUCTION_ENVIROMENT;

    /**
     * Both enum values are handled, so every non-null type changes the URL; a null type makes the
     * switch throw a NullPointerException.
     */
    public static void setCurrentEnviromentUrl(UrlType type) {
        switch (type) {
            case PRODUCTION_ENVIROMENT:
                URL_CURRENT_ENVIROMENT = URL_PRODUCTION_ENVIROMENT;
                break;
            case TEST_ENVIROMENT:
                URL_CURRENT_ENVIROMENT = URL_TEST_ENVIROMENT;
                break;
        }
    }

    public static String getCurrentEnvironmentUrl() {
        return URL_CURRENT_ENVIROMENT;
    }

    /**
     * Set by init; the preference methods pass this context to PreferenceData, so init must run
     * before they are called.
     */
    private Context mContext;

    @Override
    public void init(Application application) {
        mContext = application;
        // Results come back through the handler callbacks below; onStart reports false when no
        // network is available.
        OtherService.getInstance().getAppConfig(new NetHandler<appConfigResp>() {
            @Override
            public boolean onStart() {
                if (!NetworkUtil.isNetworkAvailable()) {
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(appConfigResp resp) {
                // The static rules are replaced directly with the response values, so later
                // readers of PoiConstants see the server rules instead of stored or default ones.
                PoiConstants.sIndoorTaskRule = resp.getShineiRule();
                PoiConstants.sStreetTaskRule = resp.getRoadRule();
                PoiConstants.sCommonConfig = resp.getConfigs();
                PoiConstants.sPoiTaskRule = resp.getPoiRule();
                // Each rule is persisted under its own class as the key.
                StorageUtil mStorageUtil = new StorageUtil(Constants.APP);
                mStorageUtil.set(resp.getShineiRule(), shineirspRule.class);
                mStorageUtil.set(resp.getRoadRule(), roadrspRule.class);
                mStorageUtil.set(resp.getConfigs(), commonConfig.class);
                mStorageUtil.set(resp.getPoiRule(), poirspRule.class);
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.toastStr(info);
            }
        });
    }

    @Override
    public boolean getTrafficNotifyOutWifiSetting() {
        // Defaults to true when the flag has never been stored; getCommitBeforeSubmit uses the
        // same default.
        return PreferenceData.getBoolean(mContext, "poi_setting_network_traffic_hint", true);
    }

    @Override
    public void setTrafficNotifyOutWifiSetting(boolean value) {
        PreferenceData.putBoolean(mContext, "poi_setting_network_traffic_hint", value);
    }

    /**
     * 返回是否需要在提交任务之前预览
     *
     * @return
     */
    @Override
    public boolean getCommitBeforeSubmit() {
        return PreferenceData.getBoolean(mContext, "poi_setting_confirm_hint", true);
    }


    @Override
    public void setCommitBeforeSubmit(boolean value) {
        PreferenceData.putBoolean(mContext, "poi_setting_confirm_hint", value);
    }
}
