/*
 * Holds parallel arrays of error messages and their string codes for the error report picker,
 * paired by position.
 */
package com.tencent.easyearn.route.ui.ex;

public class ErrorReportConstants {
    public static final String errorMessages[] = {
            "",
            "",
            "",
            "",
            "",
            "",
            ""};
    public static final String errorIndexes[] = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7"};
}
