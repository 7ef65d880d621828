/*
 * Kinds of per-point result; MODIFY is the only constant.
 */
package com.tencent.easyearn.newlyroute.collect.process.msg;

public enum  ResultType {
    MODIFY
}
