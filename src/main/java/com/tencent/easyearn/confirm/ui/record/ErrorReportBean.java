/*
 * A serializable holder that pairs a polyline id with a report_error, with plain getters and
 * setters for both.
 */
package com.tencent.easyearn.confirm.ui.record;

import iShare.report_error;

import java.io.Serializable;

public class ErrorReportBean implements Serializable{
    private int polylineId;
    private report_error info;

    public ErrorReportBean(int polylineId, report_error info){
        this.polylineId = polylineId;
        this.info = info;
    }

    public report_error getInfo() {
        return info;
    }

    public int getPolylineId() {
        return polylineId;
    }

    public void setInfo(report_error info) {
        this.info = info;
    }

    public void setPolylineId(int polylineId) {
        this.polylineId = polylineId;
    }
}
