/*
 * Opens the checker database through the generated greenDAO helper; on a schema change it passes
 * the upgrade to the parent class and does not drop tables the way DevOpenHelper does.
 */
package com.tencent.easyearn.datachecker.persistence.db;

import android.content.Context;

import com.tencent.easyearn.datachecker.persistence.entity.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class CheckDBOpenHelper extends DaoMaster.OpenHelper {

    public CheckDBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
