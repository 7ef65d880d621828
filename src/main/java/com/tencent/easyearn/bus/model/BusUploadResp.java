/*
 * Gson maps the JSON keys return_code and debug_msg onto the annotated fields, and msg by its own
 * name.
 */
package com.tencent.easyearn.bus.model;

import com.google.gson.annotations.SerializedName;

public class BusUploadResp {

    /**
     * return_code : 0
     * msg : succ
     * debug_msg :
     */

    @SerializedName("return_code")
    public int returnCode;
    public String msg;
    @SerializedName("debug_msg")
    public String debugMsg;

    @Override
    public String toString() {
        // Joins code and message with no separator, for example 0 and succ give 0succ.
        return returnCode + msg;
    }

}
