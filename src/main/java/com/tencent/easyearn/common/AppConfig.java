package com.tencent.easyearn.common;

/**
 * Switches of the older shell: which of its two parts (road, POI) it offers. The current program
 * registers both (ModuleManagerV2 loads the new route and POI v2 modules), so both are on. Also the
 * key prefix of the road recordings.
 */
public class AppConfig {

	/** 道路模块是否开启 */
	public static boolean routeEnabled = true;

	/** POI模块是否开启 */
	public static boolean poiEnabled = true;

	/**
	 * Start of the keys under which the road record screens keep a task's recording figures (key:
	 * prefix, task number, then "total", "progress" or "size") and the upload list reads them.
	 */
	public static final String PREF_PREFIX = "route_record_";

	/** The same prefix under the emulator record screen's name. */
	public static final String TASK_KEY_PREFIX = PREF_PREFIX;

	/** The same prefix under the upload list's name. */
	public static final String prefPrefix = PREF_PREFIX;
}
