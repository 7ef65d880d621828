/*
 * Finds and deletes POI detail rows by their taskno column, using the shared db handle from
 * BaseDAL.
 */
package com.tencent.easyearn.poi.dal;

import com.tencent.easyearn.poi.common.db.sqlite.Delete;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.poi.controller.db.POIDetail;

/**
 * 功能描述: POI任务 DAL
 */
public class PoiTaskDAL extends BaseDAL {

	public static POIDetail findByTaskNo(String taskNo) {
		// When several rows share a task number, only the first is returned.
		return db.findFirst(new Select(POIDetail.class).where("taskno=?",
				taskNo));
	}

	public static void deleteByTaskNo(String taskNo) {
		db.delete(new Delete(POIDetail.class).where("taskno=?", taskNo));
	}
}
