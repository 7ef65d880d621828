/*
 * Maps the Chinese label of a reported route error to an integer code from 1 to 7, so that a
 * selection read from the UI can be sent as a number.
 */
package com.tencent.routebase.errorreport.ui.errortype;

/**
 * 把 error type 的文字转化为数字
 */
public class ErrorTypeChanger {

    public static int getErrorTypeCode(String errorTypeString) {
        // Starts at 7, so any label not matched exactly below, even one with an extra space, gets
        // the same code as "其他". A null argument throws NullPointerException at the switch.
        int errorTypeCode = 7;
        switch (errorTypeString) {
            case "实地无路/前方已无路":
                errorTypeCode = 1;
                break;
            case "施工未开通":
                errorTypeCode = 2;
                break;
            case "交规禁行":
                errorTypeCode = 3;
                break;
            case "内部路禁行":
                errorTypeCode = 4;
                break;
            case "路况差/路窄/步行路":
                errorTypeCode = 5;
                break;
            case "临时封路/被占用":
                errorTypeCode = 6;
                break;
            case "其他":
                errorTypeCode = 7;
                break;

            default:
                break;

        }
        return errorTypeCode;
    }
}
