/*
 * Public-field value object for one reported problem, made Serializable for Java serialization.
 */
package com.tencent.easyearn.upload.protocolNewly;

import java.io.Serializable;

/**
 * One reported problem of an uploaded track, written to the trace file's "report_errors" array:
 * its text and the first and last index of the track points it covers.
 */
public class ReportError implements Serializable {
    public String msg;//问题描述
    public int start_index;//对应track数组里面下标
    public int end_index;//对应track数组里面下标

    /**
     * Leaves msg null and both indices at 0.
     */
    public ReportError() {
    }

    public ReportError(String msg, int start_index, int end_index) {
        this.msg = msg;
        this.start_index = start_index;
        this.end_index = end_index;
    }
}
