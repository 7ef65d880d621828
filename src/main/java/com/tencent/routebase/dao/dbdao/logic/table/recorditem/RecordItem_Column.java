/*
 * Declares the route record table's columns. Each constant is a column name, and its @Column
 * annotation gives the SQL type. No primary key is declared. RecordItemDAO identifies a row by
 * group_id together with time_stamp, and it orders by num or time_stamp. The DAO uses the literal
 * strings iamge_size, time_stamp and the others, so renaming a constant's value here would break
 * its queries and updates.
 */
package com.tencent.routebase.dao.dbdao.logic.table.recorditem;

import com.tencent.easyearn.common.logic.dao.dbbase.Column;
import com.tencent.easyearn.common.logic.dao.dbbase.DatabaseColumn;

public interface RecordItem_Column extends DatabaseColumn {
	@Column(
			type = "TEXT"
	)
	String GROUP_ID = "group_id";
	/**
	 * Stored as TEXT, so timestamp lookups and orderings work on the text rather than on a number.
	 */
	@Column(
			type = "TEXT"
	)
	String TIME_STAMP = "time_stamp";
	@Column(
			type = "REAL"
	)
	String LAT = "lat";
	@Column(
			type = "REAL"
	)
	String LNG = "lng";
	@Column(
			type = "REAL"
	)
	String ACCURACY = "accuracy";
	@Column(
			type = "REAL"
	)
	String SPEED = "speed";
	@Column(
			type = "REAL"
	)
	String ANGLE = "angle";
	@Column(
			type = "INTEGER"
	)
	String NUM = "num";
	@Column(
			type = "INTEGER"
	)
	String TYPE = "type";
	@Column(
			type = "INTEGER"
	)
	String MANUAL = "manual";
	@Column(
			type = "REAL"
	)
	String WEIGHT_VALUE = "weight_value";
	@Column(
			type = "REAL"
	)
	String PRJDIST = "prj_dist";
	@Column(
			type = "TEXT"
	)
	String MATCH_LINK_ID = "match_link_id";
	@Column(
			type = "REAL"
	)
	String MATCH_LAT = "match_lat";
	@Column(
			type = "REAL"
	)
	String MATCH_LNG = "match_lng";
	@Column(
			type = "INTEGER"
	)
	String OFFSET_IDX = "offset_idx";
	@Column(
			type = "TEXT"
	)
	String PROVIDER = "provider";
	@Column(
			type = "TEXT"
	)
	String IMAGE = "image";
	@Column(
			type = "INTEGER"
	)
	String UPLOADED = "uploaded";
	/**
	 * The constant IMAGE_SIZE holds iamge_size, and the DAO writes and sums that exact string.
	 */
	@Column(
			type = "LONG"
	)
	String IMAGE_SIZE = "iamge_size";
	@Column(
			type = "INTEGER"
	)
	String FLAG = "flag";
}
