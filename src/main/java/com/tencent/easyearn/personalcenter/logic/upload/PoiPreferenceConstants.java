/*
 * String key constants whose values each repeat their own constant name, two kept in upper case
 * and two lower-cased.
 */
package com.tencent.easyearn.personalcenter.logic.upload;

public class PoiPreferenceConstants {
    public final static String SCAN_STREET_OCR_OPEN = "SCAN_STREET_OCR_OPEN";
    public final static String SCAN_STREET_CLUSTER_MONEY_OR_NUMBER = "scan_street_cluster_money_or_number";
    public final static String SCAN_STREET_OCR_ENABLE = "SCAN_STREET_OCR_ENABLE";
    public final static String TASK_DISTRIBUTION_MONEY_OR_NUMBER = "task_distribution_money_or_number";
}
