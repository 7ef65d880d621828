/*
 * Kind of change that a PointResult reports; MODIFY is its only value.
 */
package com.tencent.easyearn.confirm.collect.process.msg;

/**
 * 每个点匹配的结果
 */
public enum ResultType {
    MODIFY
}
