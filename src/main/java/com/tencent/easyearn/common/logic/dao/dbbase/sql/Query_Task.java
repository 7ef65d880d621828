/*
 * Query subclass built without a DAO whose cursor parsing always returns null.
 */
package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import android.database.Cursor;

public class Query_Task extends Query {
	protected Query_Task() {
        super(null);
    }

    @Override
    public Object parseCursor(Cursor cursor) {
    	return null;
    }
}
