/*
 * Shares one cascade LiteOrm handle with every DAL subclass.
 */
package com.tencent.easyearn.streetbasev2.controller.dal;

import com.litesuits.orm.LiteOrm;

public class NewBaseDAL {
    protected static LiteOrm sDataBase = LiteOrmUtil.getInstance().getCascadeDb();
}
