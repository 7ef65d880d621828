/*
 * Returns the channel string that ChannelReaderUtil reads through the application context, falling
 * back to DEFAULT_CHANNEL when the reader yields null or empty text or throws, so the result is
 * always non-empty.
 */
package com.tencent.easyearn.channels;

import android.content.Context;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;

public class ChannelHelper {
    public static final String TAG = ChannelHelper.class.getSimpleName();
    public static final String DEFAULT_CHANNEL = "developers";

    /**
     * The start value of "" is never returned, because each path through the try and the catch
     * sets channel before the return.
     */
    public static String readChannel(Context context) {
        String channel = "";
        try {
            channel = ChannelReaderUtil.getChannel(context.getApplicationContext());
            if (TextUtils.isEmpty(channel)) {
                channel = DEFAULT_CHANNEL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }
}
