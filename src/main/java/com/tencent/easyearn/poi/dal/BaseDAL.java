package com.tencent.easyearn.poi.dal;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.easyearn.poi.controller.db.DbUtil;

import com.tencent.easyearn.common.logic.ContextHolder;
public class BaseDAL {
	/**
	 * Initialised once, on first class load, so ContextHolder.getAppContext() must already be set by then.
	 */
	public static DbUtils db = DbUtil.getInstance(
			ContextHolder.getAppContext().getApplicationContext()).getDb();
}
