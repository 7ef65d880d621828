package com.tencent.easyearn.confirm.persistence.entity;

/**
 * 上传数据持久化类
 *
 */

public interface RecordItemColumn { //原始点迹
}
