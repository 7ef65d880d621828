// Stand-in for the Tencent QAPM SDK's DBHelper: the SDK's database helper (BaseInfo.dbHelper), giving its handler. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.database;

public class DBHelper {
    public final DBHandler dbHandler = new DBHandler();
}
