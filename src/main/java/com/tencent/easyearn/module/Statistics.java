/*
 * Defines the report beans for module page button clicks and builds the report parameter map
 * naming a module.
 */
package com.tencent.easyearn.module;

import com.tencent.easyearn.common.logic.beacon.ReportBean;

import java.util.HashMap;

public class Statistics {
	public static final ReportBean myTaskEditReport = new ReportBean("module_mytask_edit", "我的任务页编辑按钮点击");
	public static final ReportBean listDetailReport = new ReportBean("module_list", "列表详情页按钮点击");
	public static final ReportBean refreshReport = new ReportBean("module_refresh", "刷新按钮");
	public static final ReportBean locationReport = new ReportBean("module_location", "定位按钮点击");
	public static final ReportBean filterReport = new ReportBean("module_filter", "筛选按钮点击");

	public static HashMap<String, String> getModuleParams(AbstractModule mod){
		HashMap<String, String> parms = new HashMap<String, String>();
		// Any exception from getModuleName, including one thrown for a null module, leaves the map
		// empty.
		try{
			parms.put("moduleName", mod.getModuleName());
		}catch(Exception e){

		}
		return parms;
	}
}
