/*
 * Holds fixed tables of error labels, each paired by position with a parallel array of string
 * codes, and looks up a label from its code.
 */
package com.tencent.easyearn.districtsdkV2.util;

public class ErrorsContsnt {

    public static final String[] BLOCK_AREA_ERRORS = {"任务位置/名称/类型与实际不符", "前方无路/不通", "范围框超出实际范围",
            "遇阻拦无法进入", "遇施工无法进入", "其他"};

    /**
     * Parallel to BLOCK_AREA_ERRORS: the code at position i belongs to label i, so the last label
     * maps to "8", not "6".
     */
    public static final String[] BLOCK_AREA_ERRORS_INDEX = {"1", "2", "3", "4", "5", "8"};

    public static final String[] BLOCK_ERRORS = {"任务无法进入", "任务为独栋或在室内", "楼栋有误", "道路有误或不通", "大门有误",
            "其他", "任务名称有误"};

    public static final String[] BLOCK_ERRORS_INDEX = {"1", "2", "3", "4", "5", "6", "7"};

    public static final String[] BLOCK_BUILDING_ERRORS = {"任务位置/名称/类型与实际不符", "前方无路/不通", "范围框超出实际范围",
            "遇阻拦无法进入", "遇施工无法进入", "底图无楼块/卫星影像 (不需采集)", "小区无楼栋号无单元号(不需采集)", "其他"};

    public static final String[] BLOCK_BUILDING_ERRORS_INDEX = {"1", "2", "3", "4", "5", "6", "7", "8"};


    /**
     * Linear search of the area code table, returning the label at the same position. For example,
     * "8" matches position 5 and returns the last label. An unknown or null code returns an empty
     * string. The two arrays must stay the same length and order.
     */
    public static String getBlockErrorTextFromIndex(String index) {
        for (int i = 0; i < BLOCK_AREA_ERRORS_INDEX.length; i++) {
            if(BLOCK_AREA_ERRORS_INDEX[i].equals(index)) {
                return BLOCK_AREA_ERRORS[i];
            }
        }
        return "";
    }

    /**
     * Same lookup over the building tables, where the codes run from "1" to "8" in order.
     */
    public static String getBuildingErrorTextFromIndex(String index) {
        for (int i = 0; i < BLOCK_BUILDING_ERRORS_INDEX.length; i++) {
            if(BLOCK_BUILDING_ERRORS_INDEX[i].equals(index)) {
                return BLOCK_BUILDING_ERRORS[i];
            }
        }
        return "";
    }
}
