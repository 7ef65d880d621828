/*
 * Plain int constants: four recording states numbered 0 to 3, plus YAW_NUM set to 10.
 */
package com.tencent.routebase.linkmatch;

public class RecordStatus {
    public static final int UNRECORD = 0;

    public static final int RECORDING = 1;

    public static final int RECORDED = 2;

    public static final int HALF_RECORDED = 3;

    public static final int YAW_NUM = 10;
}
