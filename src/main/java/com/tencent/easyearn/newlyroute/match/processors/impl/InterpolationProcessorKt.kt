/*
 * File-private integer distance and speed thresholds; MAX_ACCURACY_DISTANCE is documented as a
 * 50-metre maximum location accuracy.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl

private const val LOW_SPEED = 1

private const val LOW_SPEED_DISTANCE = 1

/**
 * 最大定位精度50米
 */
private const val MAX_ACCURACY_DISTANCE = 50

private const val MIN_RESET_DISTANCE = 1000

private const val MIN_DIFFERENCE_DISTANCE = 3
