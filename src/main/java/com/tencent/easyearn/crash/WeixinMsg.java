/*
 * Gson model of a text message: msgtype, serialised under its own field name, defaults to "text",
 * and text carries the content plus a list of mobile numbers to mention.
 */
package com.tencent.easyearn.crash;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class WeixinMsg {

    public WeixinMsg() {}

    static class Text {
        @SerializedName("content")
        String content;

        @SerializedName("mentioned_mobile_list")
        List<String> mobiles;
    }

    String msgtype = "text";

    @SerializedName("text")
    Text text;

}
