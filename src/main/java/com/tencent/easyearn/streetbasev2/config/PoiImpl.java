/*
 * Implements the settings contract: init stores the context and requests the app config, then
 * copies the returned rules into PoiConstants and also persists them. The two settings are boolean
 * preferences that default to true when unset. A static URL field selects between the production
 * and test base addresses.
 */
package com.tencent.easyearn.streetbasev2.config;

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
	public static String URL_PRODUCTION_ENVIROMENT = "http://prod.example";
	public static String URL_TEST_ENVIROMENT = "http://test.example/";
	public enum UrlType {
		PRODUCTION_ENVIROMENT,
		TEST_ENVIROMENT
	}

	/**
	 * Holds the production address until setCurrentEnviromentUrl changes it.
	 */
	public static String URL_CURRENT_ENVIROMENT = URL_PRODUCTION_ENVIROMENT;

	/**
	 * Set only by init; the preference methods pass it to PreferenceData, so init must run before
	 * them.
	 */
	private Context mContext;

	@Override
	public void init(Application context) {
		mContext = context;

		OtherService.getInstance().getAppConfig(new NetHandler<appConfigResp>() {
			@Override
			public boolean onStart() {
				// The request's start hook reports whether a network connection is currently
				// available.
				return NetworkUtil.isNetworkAvailable();
			}

			@Override
			public void onSuccess(appConfigResp appConfigResp) {
				// Writing to PoiConstants here runs its static block first if it has not run yet,
				// so these server values replace the cached or default rules and are not
				// overwritten by them.
				PoiConstants.sIndoorTaskRule = appConfigResp.getShineiRule();
				PoiConstants.sStreetTaskRule = appConfigResp.getRoadRule();
				PoiConstants.sCommonConfig = appConfigResp.getConfigs();
				PoiConstants.sPoiTaskRule = appConfigResp.getPoiRule();
				// Each of the four objects is also written to storage together with its class,
				// using the common StorageUtil.
				StorageUtil storageUtil = new StorageUtil(Constants.APP);
				storageUtil.set(appConfigResp.getShineiRule(), shineirspRule.class);
				storageUtil.set(appConfigResp.getRoadRule(), roadrspRule.class);
				storageUtil.set(appConfigResp.getConfigs(), commonConfig.class);
				storageUtil.set(appConfigResp.getPoiRule(), poirspRule.class);
			}

			@Override
			public void onFailure(String msg) {
				// Only shows the message; the rules already in PoiConstants stay in place.
				ToastUtil.toastStr(msg);
			}
		});
	}

	@Override
	public boolean getTrafficNotifyOutWifiSetting() {
		return PreferenceData.getBoolean(mContext, "poi_setting_network_traffic_hint", true);
	}

	@Override
	public void setTrafficNotifyOutWifiSetting(boolean isNotify) {
		PreferenceData.putBoolean(mContext, "poi_setting_network_traffic_hint", isNotify);
	}

	@Override
	public boolean getCommitBeforeSubmit() {
		return PreferenceData.getBoolean(mContext, "poi_setting_confirm_hint", true);
	}

	@Override
	public void setCommitBeforeSubmit(boolean isConfirm) {
		PreferenceData.putBoolean(mContext, "poi_setting_confirm_hint", isConfirm);
	}

	/**
	 * 设置poi 服务器地址
	 * @param urlType
	 */
	public static void setCurrentEnviromentUrl(UrlType urlType){
		// A null urlType throws NullPointerException at the switch; both enum values are handled.
		switch(urlType){
			case PRODUCTION_ENVIROMENT:
				URL_CURRENT_ENVIROMENT = URL_PRODUCTION_ENVIROMENT;
				break;
			case TEST_ENVIROMENT:
				URL_CURRENT_ENVIROMENT = URL_TEST_ENVIROMENT;
				break;
		}
	}

	public static String getCurrentEnvironmentUrl(){
		return	URL_CURRENT_ENVIROMENT;
	}


}
