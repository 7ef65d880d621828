package com.tencent.easyearn.confirm.persistence.entity;

/**
 * link_item 存储link数据表
 *
 */
public interface LinkItemColumn {
}
