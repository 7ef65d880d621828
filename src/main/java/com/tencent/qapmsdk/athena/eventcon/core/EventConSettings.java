/*
 * Static switches for event collection, filled from EventConOptions by configure; until then the
 * field defaults apply. The flush interval is not stored here but read live from EventConStrategy.
 */
package com.tencent.qapmsdk.athena.eventcon.core;

import com.tencent.qapmsdk.base.config.SDKConfig;

public class EventConSettings
{
    private static boolean encrypt = true;

    private static int maxEvents = 3;
    private static boolean collectEnabled = true;
    private static boolean uploadEnabled = true;
    private static String serverUrl = null;

    public static void configure(EventConOptions options)
    {
        if (options != null)
        {
            // A non-positive value keeps the previous limit, e.g. 0 leaves 3.
            maxEvents = options.getMaxEvents() > 0 ? options.getMaxEvents() : maxEvents;
            collectEnabled = options.isCollectEnabled();
            uploadEnabled = options.isUploadEnabled();
            // The other fields are overwritten unconditionally, including with a null URL.
            serverUrl = options.getServerUrl();
            // Encryption needs both the option and the SDK-wide USE_ENCRYPT flag.
            encrypt = options.isEncryptionAllowed() && SDKConfig.USE_ENCRYPT;
        }
    }

    public static boolean isEncrypt()
    {
        return encrypt;
    }

    public static int getMaxEvents()
    {
        return maxEvents;
    }

    public static boolean isCollectEnabled()
    {
        return collectEnabled;
    }

    public static boolean isUploadEnabled()
    {
        return uploadEnabled;
    }

    public static String getServerUrl()
    {
        return serverUrl;
    }

    public static int getFlushInterval()
    {
        return EventConStrategy.getInstance().getFlushInterval();
    }
}
