/*
 * Holds one compile-time flag, isMosaic, which is fixed at false.
 */
package com.tencent.easyearn.streetbasev2;

/**
 * 项目常量
 */
public class StreetConstants {
    public static final boolean isMosaic = false;
}
