/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.poi.ui.poicamera.utils;

public class ScreenUtils {
}
