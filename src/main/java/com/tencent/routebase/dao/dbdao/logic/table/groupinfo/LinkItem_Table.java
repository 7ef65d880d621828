/*
 * @Table ties the table name to LinkItem_Column for its columns and to LinkItemDAO for access;
 * construction only hands the database to BaseDBTable.
 */
package com.tencent.routebase.dao.dbdao.logic.table.groupinfo;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

/**
 * 线随机记录表
 *
 */

@Table(name = LinkItem_Table.TABLE_NAME,
		column = LinkItem_Column.class,
		dao = LinkItemDAO.class)
public class LinkItem_Table extends BaseDBTable {

	public final static String TABLE_NAME = "link_item_table";

	public LinkItem_Table(BaseDB DB) {
		super(DB);
	}
}
