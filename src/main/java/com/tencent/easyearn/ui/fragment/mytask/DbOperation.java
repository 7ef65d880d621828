/*
 * Persists the task page's selection as string rows in a key-value table through DatabaseHelper's
 * CommonKeyValue DAO. One row holds the selected state. One row per state holds the selected
 * module name, with the state number appended to its key. Reads print and swallow any error and
 * return a default instead.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import com.tencent.easyearn.common.logic.data.persist.CommonKeyValue;
import com.tencent.easyearn.common.logic.data.persist.DatabaseHelper;

import java.sql.SQLException;

public class DbOperation {

    public static int getCurrentState(){
        // Returned when the row is missing (kv is null and the exception is caught) or when the
        // value is not an integer.
        int retValue = 1;

        try {
            CommonKeyValue kv = null;
            kv = (CommonKeyValue) DatabaseHelper.getInstance().getCommonKeyValueDao()
                    .queryForId("key_myTaskCurrentState");
            // A stored "3" gives 3.
            retValue = new Integer(kv.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }

    public static void saveCurrentState(int stateValue) {
        CommonKeyValue  kv = new CommonKeyValue();
        kv.setKey("key_myTaskCurrentState");
        // Stored as decimal text, so 2 becomes "2"; createOrUpdate replaces any earlier row with
        // this key.
        kv.setValue(""+stateValue);
        try {
            DatabaseHelper.getInstance().getCommonKeyValueDao().createOrUpdate(kv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void saveCurrentModule(String moduleName, int state) {
        CommonKeyValue  kv = new CommonKeyValue();
        // One key per state, so state 3 uses "key_myTaskCurrentModule3" and each mode remembers
        // its own module.
        kv.setKey("key_myTaskCurrentModule" + state);
        kv.setValue(moduleName);
        try {
            DatabaseHelper.getInstance().getCommonKeyValueDao().createOrUpdate(kv);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentModule(int state) {
        // Stays null when no module was saved for this state.
        String retValue = null;
        try {
            CommonKeyValue kv = (CommonKeyValue) DatabaseHelper.getInstance().getCommonKeyValueDao()
                    .queryForId("key_myTaskCurrentModule" + state);
            retValue = kv.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retValue;
    }
}
