/*
 * Implements the settings contract through PreferenceData and fetches server rules at startup.
 * init stores the Application for later preference access and starts an app-config request; on
 * success the four rules in the response replace the static fields in PoiConstants and are also
 * saved through StorageUtil under their classes, and on failure the message is shown as a toast.
 * Both settings are boolean preferences that default to true when unset. A separate static switch
 * selects between a production and a test base URL.
 */
package com.tencent.easyearn.poibasev2.config;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.network.service.service.OtherService;
import com.tencent.easyearn.poibasev2.utils.StorageUtil;

import ralsaRix.appConfigResp;
import ralsaRix.commonConfig;
import ralsaRix.poirspRule;
import ralsaRix.roadrspRule;
import ralsaRix.shineirspRule;

public class PoiImpl implements IPoi {

    // environment urls
    public static String URL_PRODUCTION_ENVIROMENT = "http://prod.example";

    public static String URL_TEST_ENVIROMENT = "http://test-proxy.example/";

    /**
     * Starts at the production URL; setCurrentEnviromentUrl reassigns it and
     * getCurrentEnvironmentUrl returns it.
     */
    public static String URL_CURRENT_ENVIROMENT = URL_PRODUCTION_ENVIROMENT;

    @Override
    public void init(Application application) {
        // Must run before any getter or setter below, since they all pass mContext to
        // PreferenceData.
        mContext = application;


        //获取rule
        OtherService.getInstance().getAppConfig(new NetHandler<appConfigResp>() {
            @Override
            public boolean onStart() {
                // Supplies the current network availability to the handler as its start check.
                return NetworkUtil.isNetworkAvailable();
            }

            @Override
            public void onSuccess(appConfigResp object) {
                // The in-memory rules are swapped first, then each one is persisted so that
                // PoiConstants can read it back by class when its sNoCheck flag is false.
                PoiConstants.sIndoorTaskRule = object.getShineiRule();
                PoiConstants.sStreetTaskRule = object.getRoadRule();
                PoiConstants.sCommonConfig = object.getConfigs();
                PoiConstants.sPoiTaskRule = object.getPoiRule();
                StorageUtil storageUtil = new StorageUtil(Constants.APP);
                storageUtil.set(object.getShineiRule(), shineirspRule.class);
                storageUtil.set(object.getRoadRule(), roadrspRule.class);
                storageUtil.set(object.getConfigs(), commonConfig.class);
                storageUtil.set(object.getPoiRule(), poirspRule.class);
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.toastStr(result);
            }
        });
    }


    private Context mContext;


    private static final String KEY_TRAFFIC_NOTIFY_OUT_WIFI_IN_SETTING = "poi_setting_network_traffic_hint";
    private static final String KEY_COMMIT_BEFORE_SUBMIT = "poi_setting_confirm_hint";


    // 流量提示.
    @Override
    public boolean getTrafficNotifyOutWifiSetting() {
        // Returns true when the key has never been written.
        return PreferenceData.getBoolean(mContext, KEY_TRAFFIC_NOTIFY_OUT_WIFI_IN_SETTING, true);
    }

    @Override
    public void setTrafficNotifyOutWifiSetting(boolean open) {
        PreferenceData.putBoolean(mContext, KEY_TRAFFIC_NOTIFY_OUT_WIFI_IN_SETTING, open);
    }

    // 提交前确认.
    @Override
    public boolean getCommitBeforeSubmit() {
        return PreferenceData.getBoolean(mContext, KEY_COMMIT_BEFORE_SUBMIT, true);
    }

    @Override
    public void setCommitBeforeSubmit(boolean open) {
        PreferenceData.putBoolean(mContext, KEY_COMMIT_BEFORE_SUBMIT, open);
    }

    public static void setCurrentEnviromentUrl(UrlType type) {
        // Both enum values have a case; a null type makes the switch throw NullPointerException.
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

    public enum UrlType {
        PRODUCTION_ENVIROMENT, TEST_ENVIROMENT
    }


}
