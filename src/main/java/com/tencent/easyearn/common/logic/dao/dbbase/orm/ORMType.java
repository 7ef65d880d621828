package com.tencent.easyearn.common.logic.dao.dbbase.orm;

/**
 * ORM标记接口
 * 
 */
public interface ORMType {
}
