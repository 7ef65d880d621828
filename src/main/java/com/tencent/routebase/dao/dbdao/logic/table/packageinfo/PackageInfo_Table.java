/*
 * Binds the package_info_table name, the PackageInfo_Column definitions and PackageInfoDAO
 * together through the @Table annotation.
 */
package com.tencent.routebase.dao.dbdao.logic.table.packageinfo;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.Table;

@Table(
		columns = PackageInfo_Column.class,
		dao = PackageInfoDAO.class,
		name = "package_info_table"
)
public class PackageInfo_Table extends BaseDBTable {
	/**
	 * Repeats the name given in the annotation; the two must stay equal.
	 */
	public static final String TABLE_NAME = "package_info_table";

	public PackageInfo_Table(BaseDB db) {
		super(db);
	}
}
