/*
 * Stores the chosen app module in preferences under moduleKey as the integer codes 0, 1, 3 and 4,
 * with 2 unused. switchModule writes a code, and getCurrentModule reads it back, falling back to a
 * default taken from AppConfig.moduleType.
 */
package com.tencent.easyearn.logic;

import android.content.Context;

import com.tencent.easyearn.config.AppConfig;
import com.tencent.easyearn.common.util.PreferenceData;

/**
 * 管理当前app模块
 */
public class AppModuleManager {

	public static String moduleKey = "app_module";

	public static enum MODULE_CHANGE {
		CHANGE, NOT_CHANGE
	}

	/**
	 * @param module 枚举值AppModuleManager.APP_MODULE
	 */
	public static MODULE_CHANGE switchModule(Context c, AppModuleManager
			.APP_MODULE
			module) {
		// Read before the write so the old module can be compared; e.g. stored 1 (POI), then
		// switching to POINT writes 3 and returns CHANGE.
		APP_MODULE lastModule = getCurrentModule(c);
		int moduleValue = 0;
		switch (module) {
			case ROUTE:
				moduleValue = 0;
				break;
			case POI:
				moduleValue = 1;
				break;
			case POINT:
				moduleValue = 3;
				break;
			case INDOOR_MAP:
				moduleValue = 4;
				break;
		}
		PreferenceData.putInt(c, moduleKey, moduleValue);
		return lastModule == module ? MODULE_CHANGE.NOT_CHANGE : MODULE_CHANGE.CHANGE;
	}

	public static APP_MODULE getCurrentModule(Context c) {
		int defaultModuleValue = 0;
		switch (AppConfig.moduleType) {
			case POI:
				defaultModuleValue = 1;
				break;
			case POINT:
				defaultModuleValue = 3;
				break;
			case INDOOR_MAP:
				defaultModuleValue = 4;
				break;
			default:
				break;
		}
		int moduleValue = PreferenceData.getInt(c, moduleKey, defaultModuleValue);
		switch (moduleValue) {
			case 0:
				return APP_MODULE.ROUTE;
			case 1:
				return APP_MODULE.POI;
			case 3:
				return APP_MODULE.POINT;
			case 4:
				return APP_MODULE.INDOOR_MAP;
		}
		// Any stored value outside 0, 1, 3 and 4 maps to ROUTE.
		return APP_MODULE.ROUTE;
	}

	public enum APP_MODULE {
		ROUTE, POI, POINT, INDOOR_MAP
	}
}
