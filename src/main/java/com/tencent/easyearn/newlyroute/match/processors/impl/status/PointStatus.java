/*
 * Enumerates seven point states, with no fields or behaviour of their own.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status;

public enum PointStatus {
    LOW_SPEED,
    IN_TASK,
    IN_ROAD,
    IN_NEW,
    NO_MATCH,
    OUT,
    OUT_IN_PADDING
}
