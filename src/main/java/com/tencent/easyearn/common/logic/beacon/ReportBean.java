/*
 * Pairs a Beacon event code with a readable description; BeaconReporter uses the description as a
 * param value only when no params are given.
 */
package com.tencent.easyearn.common.logic.beacon;

public class ReportBean {
    private String event;
    private String desc;

    public ReportBean(String event, String desc) {
        this.event = event;
        this.desc = desc;
    }

    /**
     * Builds a new bean on each call; nothing is shared despite the name.
     */
    public static ReportBean getInstance(String event, String desc) {
        return new ReportBean(event, desc);
    }

    /** Same as {@link #getInstance} (the name the report constants of the shell, POI and road use). */
    public static ReportBean create(String event, String desc) {
        return new ReportBean(event, desc);
    }

    public String getEvent() {
        return event;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "event='" + event + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
