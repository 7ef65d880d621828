/*
 * Keeps the module list as JSON text and parses it with Gson into InnerConfig entries, which are
 * cached in a static instance. getConfig parses lazily. updateConfig rebuilds the text from the
 * base modules plus the optional ones chosen by a bit mask, then clears the cache so the next
 * getConfig parses the new text.
 */
package com.tencent.easyearn.module;

import com.google.gson.Gson;

public class ModuleConfig {
	public static int MODULE_CONFIRM = 0x01;
	public static int MODULE_DISTRICT = 0x02;

	public static class InnerConfig {
		String className;
		String dexName;
		boolean needloadDex;
	}
	/**
	 * The field name must match the "Modules" key in the JSON for Gson to fill it.
	 */
	private InnerConfig[] Modules;

	private static String allModuleStr = "{\"Modules\":[" +
			"{\"className\":\"com.tencent.easyearn.route.RouteModule\",\"needloadDex\":false}," +
			"{\"className\":\"com.tencent.easyearn.poi.module\",\"needloadDex\":false}," +
			"{\"className\":\"com.tencent.easyearn.scanstreet.ScanStreetModule\",\"needloadDex\":false}," +
			"{\"className\":\"com.tencent.easyearn.district.DistrictModule\",\"needloadDex\":false}" +
			"]}";

	private static String baseModuleStr =  "{\"Modules\":[" +
			"{\"className\":\"com.tencent.easyearn.route.RouteModule\",\"needloadDex\":false}," +
			"{\"className\":\"com.tencent.easyearn.scanstreet.ScanStreetModule\",\"needloadDex\":false}," +
			"{\"className\":\"com.tencent.easyearn.poi.POIModule\",\"needloadDex\":false}" +
			"]}";

	private static String confirmModuleStr = "{\"className\":\"com.tencent.easyearn.confirm.ConfirmModule\",\"needloadDex\":false}";
	private static String districtModuleStr = "{\"className\":\"com.tencent.easyearn.district.DistrictModule\",\"needloadDex\":false}";

	private static String moduleConfigStr = baseModuleStr;

	static ModuleConfig instance;
	public static InnerConfig[] getConfig(){
		if(instance == null){
			Gson g = new Gson();
			instance = g.fromJson(moduleConfigStr, ModuleConfig.class);
		}
		return instance.Modules;
	}

	// Rebuilds the config from the base modules plus the optional ones selected by the mask
	public static void updateConfig(int moduleMask){
		StringBuilder sb = new StringBuilder();
		// Dropping the last two characters strips the closing "]}" so that entries can be
		// appended; this relies on baseModuleStr ending with exactly those characters.
		sb.append(baseModuleStr.substring(0, baseModuleStr.length() - 2));
		// Example: mask 0x03 appends both the confirm and district entries, giving five modules;
		// mask 0 leaves the three base modules.
		if ((MODULE_CONFIRM & moduleMask) > 0){
			sb.append(",").append(confirmModuleStr);
		}
		if ((MODULE_DISTRICT & moduleMask) > 0){
			sb.append(",").append(districtModuleStr);
		}
		sb.append("]}");
		moduleConfigStr = sb.toString();

		// The next getConfig call reparses moduleConfigStr.
		instance = null;
	}
}
