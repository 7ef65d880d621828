/*
 * Maps complaint reason codes to display text through parallel arrays, where index i of a code
 * array pairs with index i of its message array; the short list has six entries and the full list
 * has eight.
 */
package com.tencent.easyearn.district.util;

/**
 * 报错信息静态类 静态常量(rc,显示名称)
 */
public class ErrorsContsnt {

    /**
     * 指点投诉简短类型
     */
    public static final String[] errorMessages = {"任务位置/名称/类型与实际不符", "前方无路/不通",
            "范围框超出实际范围", "遇阻拦无法进入", "遇施工无法进入", "其他"};

    /**
     * 指点投诉简短类型rc代码
     */
    public static final String[] errorCodes = {"1", "2", "3", "4", "5", "8"};

    /**
     * 指点投诉详尽类型
     */
    public static final String[] fullErrorMessages = {"任务位置/名称/类型与实际不符",
            "前方无路/不通", "范围框超出实际范围", "遇阻拦无法进入", "遇施工无法进入",
            "底图无楼块/卫星影像 (不需采集)", "小区无楼栋号无单元号(不需采集)","其他" };

    /**
     * 指点投诉详尽类型rc代码
     */
    public static final String[] fullErrorCodes = {"1", "2", "3", "4", "5",	"6","7","8"

    };


    /**
     * Linear scan: "8" sits at index 5 and returns the sixth short message, while "6", "7", null
     * or any unknown code falls through to the empty string.
     */
    public static String getMessageByCode(String code) {
        for (int i = 0; i < errorCodes.length; i++) {
            if (errorCodes[i].equals(code)) {
                return errorMessages[i];
            }
        }
        return "";

    }

    /**
     * Same scan over the full arrays, so "6" and "7" resolve here even though the short lookup
     * returns "" for them.
     */
    public static String getFullMessageByCode(String code) {
        for (int i = 0; i < fullErrorCodes.length; i++) {
            if (fullErrorCodes[i].equals(code)) {
                return fullErrorMessages[i];
            }
        }
        return "";

    }
}
