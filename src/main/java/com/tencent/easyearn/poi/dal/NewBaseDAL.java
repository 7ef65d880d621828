/*
 * Gives subclasses one shared static LiteOrm instance, fetched when the class loads.
 */
package com.tencent.easyearn.poi.dal;

import com.litesuits.orm.LiteOrm;
import com.tencent.easyearn.poi.common.liteorm.LiteOrmUtil;

public class NewBaseDAL {
    protected static LiteOrm liteOrm = LiteOrmUtil.getInstance().getLiteOrm();
}
