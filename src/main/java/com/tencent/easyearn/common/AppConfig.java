package com.tencent.easyearn.common;

/**
 * Switches of the older shell: which of its two parts (road, POI) it offers. The current program
 * registers both (ModuleManagerV2 loads the new route and POI v2 modules), so both are on.
 */
public class AppConfig {

	/** 道路模块是否开启 */
	public static boolean routeEnabled = true;

	/** POI模块是否开启 */
	public static boolean poiEnabled = true;
}
