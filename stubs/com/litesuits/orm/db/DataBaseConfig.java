// Stand-in for LiteOrm's DataBaseConfig (litesuits ORM is not served): which database file LiteOrm
// opens, at which schema version, and who migrates it. Written from its callers (the LiteOrmUtil
// classes), which set these public fields.
package com.litesuits.orm.db;

import android.content.Context;

import com.litesuits.orm.db.assit.SQLiteHelper;

public class DataBaseConfig {
    public Context context;
    /** Logs every statement LiteOrm runs when true. */
    public boolean debugged;
    /** File name under the app's databases directory (or an absolute path). */
    public String dbName = "liteorm.db";
    /** Schema version; raising it makes SQLiteOpenHelper call onUpdateListener. */
    public int dbVersion = 1;
    public SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context) {
        this.context = context != null && context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
