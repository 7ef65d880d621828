/*
 * Seven states that a matched point can be classified into during matching.
 */
package com.tencent.easyearn.confirm.collect.process.msg;

/**
 * 匹配的点的状态
 */
public enum PointStatus {

    LOW_SPEED, IN_TASK, IN_ROAD, IN_NEW, NO_MATCH, OUT, OUT_IN_PADDING;

}
