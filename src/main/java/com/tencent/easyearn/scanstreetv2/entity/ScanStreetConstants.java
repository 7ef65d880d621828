/*
 * Shared constants for the street scanning screens: help page locations, a key string, and a task
 * receive limit that is a non-final static, so any code can change it at runtime.
 */
package com.tencent.easyearn.scanstreetv2.entity;

public class ScanStreetConstants {
    public static final String CONT_SHOT_HELP_CENTER = "http://helpdocs.example/helper/taskPhotoExamples.html";
    public static final String PACK_TASK_HELP_CENTER = "http://helpdocs.example/helper/taskCollection.html";
    public static final String TASK_PREVIEW_HELP_CENTER = "/helper/saojieCollection.html";

    public static final String SCANSTREET_PIC_LIST_MASK_SHOW_COUNT = "scanstreet_pic_list_mask_show_count";

    public static int RECEIVE_TASK_NUMBER_LIMIT = 5;
}
