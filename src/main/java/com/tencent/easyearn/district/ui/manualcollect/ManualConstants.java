/*
 * The intent extra key and the two mode values DoorTypeActivity reads, plus numeric sizes for the
 * manual-collection screens.
 */
package com.tencent.easyearn.district.ui.manualcollect;

public class ManualConstants {
    public static String EXTRA_MODE = "mode";
    public static int MODE_NEW = 1;
    public static int MODE_EDIT = 2;

    public static int MAX_PICTURES = 10;
    public static int DOOR_GROUP_SIZE = 4;
    public static int GRID_COLUMNS = 4;
    public static int ITEM_PADDING = 4;
    public static int THUMB_SIZE = 8;
}
