/*
 * Lazily builds one process-wide pair of LiteOrm handles from the same database config, using the
 * holder-class idiom. The nested class's static field is created on the first getInstance() call,
 * and that runs initDatabase. Only the single (non-cascade) handle has a getter.
 */
package com.tencent.easyearn.poi.common.liteorm;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.tencent.easyearn.common.logic.ContextHolder;

public class LiteOrmUtil {

	private SQLiteHelper.OnUpdateListener updateListener = new SQLiteHelper.OnUpdateListener() {
		@Override
		public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
			// no migration is done on upgrade
		}
	};
	private LiteOrm cascadeLiteOrm;
	private LiteOrm liteOrm;

	private static class LiteOrmUtilHolder {
		/**
		 * The JVM initializes the holder class once and thread-safely, so the private constructor
		 * and the database setup run a single time.
		 */
		private static final LiteOrmUtil instance = new LiteOrmUtil();
	}

	public static LiteOrmUtil getInstance() {
		return LiteOrmUtilHolder.instance;
	}

	private LiteOrmUtil() {
		initDatabase();
	}

	private void initDatabase() {
		// ContextHolder's app context must already be set before the first getInstance() call.
		DataBaseConfig dbConfig = new DataBaseConfig(ContextHolder.getAppContext());
		dbConfig.dbName = "liteorm_db";
		dbConfig.debugged = false;
		dbConfig.dbVersion = 1;
		dbConfig.onUpdateListener = updateListener;
		liteOrm = LiteOrm.newSingleInstance(dbConfig);
		// The cascade instance shares the config with the single instance but is not returned by
		// any method here.
		cascadeLiteOrm = LiteOrm.newCascadeInstance(dbConfig);
	}

	public LiteOrm getLiteOrm() {
		return liteOrm;
	}
}
