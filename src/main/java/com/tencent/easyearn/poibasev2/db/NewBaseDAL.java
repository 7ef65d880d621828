/*
 * Gives subclasses the shared cascade database handle, set once when the class loads.
 */
package com.tencent.easyearn.poibasev2.db;

import com.litesuits.orm.LiteOrm;

public class NewBaseDAL {
    protected static LiteOrm sDataBase;

    static {
        sDataBase = LiteOrmUtil.getInstance().getCascadeDb();
    }
}
