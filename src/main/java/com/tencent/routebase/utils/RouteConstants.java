/*
 * Shared keys and numbers for route code: a 10 * 1000 interval, three string keys and a 16:9 photo
 * ratio (about 1.778).
 */
package com.tencent.routebase.utils;

public class RouteConstants {
  public static final int MIN_INTERVAL = 10 * 1000;
  public static final String RECORD_SET = "record_set";
  public static final String AESSEED = "aesseed";
  public static final String TASK_INFO = "task_info";
  public static final double PHOTO_RATIO = 16.0 / 9;
}
