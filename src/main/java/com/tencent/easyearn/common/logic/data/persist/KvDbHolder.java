/*
 * One shared holder that owns a single KvDb named by DB_NAME. init must be called with a Context
 * before reads or writes through kvDb take effect.
 */
package com.tencent.easyearn.common.logic.data.persist;

import android.content.Context;

public class KvDbHolder {
    private static final String DB_NAME = "com.tencent.easyearn.confirm.link";
    private KvDb mDB;

    private KvDbHolder() {
        mDB = new KvDb(DB_NAME);
    }

    public static KvDbHolder instance() {
        return Holder.instance;
    }


    public void init(Context context) {
        mDB.init(context);
    }

    public KvDb kvDb() {
        return mDB;
    }

    private static final class Holder {
        private static KvDbHolder instance = new KvDbHolder();
    }
}
