/*
 * Converts a byte count to megabytes as text with one decimal and no unit, e.g. 1572864 gives
 * "1.5".
 */
package com.tencent.easyearn.util;

import java.text.DecimalFormat;

public class SizeUtil {

    public static String formatSize(long size){
        double mb = size / 1024.0 /1024.0;
        DecimalFormat format = new DecimalFormat("#0.0");
        return format.format(mb);
    }
}
