/*
 * Singleton holding two boolean user preferences stored through PreferenceData, each defaulting to
 * true when never set. The context starts as Constants.APP and init replaces it with the given
 * Application, so calls before init use whatever Constants.APP held when the class was loaded.
 */
package com.tencent.easyearn.personalcenter.logic;

import android.app.Application;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;

public class PoiSetting {
	private static final PoiSetting INSTANCE = new PoiSetting();
	private Context mContext;
	private PoiSetting(){
		mContext = Constants.APP;
	}
	public static PoiSetting getInstance() {
		return INSTANCE;
	}
	public void init(Application app) {
		mContext = app;
	}
	public boolean getTrafficNotifyOutWifiSetting() {
		return PreferenceData.getBoolean(mContext,"poi_setting_network_traffic_hint", true);
	}
	public void setTrafficNotifyOutWifiSetting(boolean value) {
		PreferenceData.putBoolean(mContext, "poi_setting_network_traffic_hint", value);
	}
	public boolean getCommitBeforeSubmit() {
		return PreferenceData.getBoolean(mContext,"poi_setting_confirm_hint", true);
	}
	public void setCommitBeforeSubmit(boolean value) {
		PreferenceData.putBoolean(mContext, "poi_setting_confirm_hint", value);
	}
}
