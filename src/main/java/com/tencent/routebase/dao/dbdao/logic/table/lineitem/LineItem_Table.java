/*
 * @Table ties the table name to LineItem_Column for its columns and to LineItemDAO for access;
 * construction only hands the database to BaseDBTable.
 */
package com.tencent.routebase.dao.dbdao.logic.table.lineitem;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

/**
 * 线记录表
 *
 */

@Table(name = LineItem_Table.TABLE_NAME,
		column = LineItem_Column.class,
		dao = LineItemDAO.class)
public class LineItem_Table extends BaseDBTable {

	public final static String TABLE_NAME = "line_item_table";

	public LineItem_Table(BaseDB DB) {
		super(DB);
	}
}
