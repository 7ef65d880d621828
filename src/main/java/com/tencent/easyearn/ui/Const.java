/*
 * ARGB color values for selected, unselected and empty states on the task screens.
 */
package com.tencent.easyearn.ui;

public class Const {
    public static int colorSelected = 0xff409cff ;
    public static int colorUnselected = 0xff7f7f7f;
    public static int colorEmpty = 0x80000000;
}
