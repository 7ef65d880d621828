/*
 * Binds the route_record_db table name, the RecordItem_Column definitions and RecordItemDAO
 * together through the @Table annotation.
 */
package com.tencent.routebase.dao.dbdao.logic.table.recorditem;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

@Table(
		columns = RecordItem_Column.class,
		dao = RecordItemDAO.class,
		name = "route_record_db"
)
public class RecordItem_Table extends BaseDBTable {
	/**
	 * Repeats the name given in the annotation; the two must stay equal.
	 */
	public static final String TABLE_NAME = "route_record_db";

	public RecordItem_Table(BaseDB db) {
		super(db);
	}
}
