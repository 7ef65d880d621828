/*
 * @Table ties the table name to ErrorLink_Column for its columns and to ErrorLinkDAO for access;
 * construction only hands the database to BaseDBTable.
 */
package com.tencent.routebase.dao.dbdao.logic.table.errorlink;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

/**
 * 差错线段表
 *
 */

@Table(name = ErrorLink_Table.TABLE_NAME,
		column = ErrorLink_Column.class,
		dao = ErrorLinkDAO.class)
public class ErrorLink_Table extends BaseDBTable {

	public final static String TABLE_NAME = "error_link_table";

	public ErrorLink_Table(BaseDB DB) {
		super(DB);
	}
}
