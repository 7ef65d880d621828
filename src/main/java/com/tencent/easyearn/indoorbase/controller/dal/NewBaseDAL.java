/*
 * Gives every subclass one shared cascade LiteOrm handle, fetched when this class loads.
 */
package com.tencent.easyearn.indoorbase.controller.dal;

import com.litesuits.orm.LiteOrm;

/**
 * 懒人专用OrmLite 基础控制类，具体工具类看LiteOrmUtil
 */
public class NewBaseDAL {

    protected static LiteOrm sDataBase = LiteOrmUtil.getInstance().getCascadeDb();
}
